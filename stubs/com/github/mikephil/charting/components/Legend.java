// Stand-in for MPAndroidChart 3.1.0: the chart legend. The app only switches it off, so this
// stand-in holds the flag and draws nothing.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
