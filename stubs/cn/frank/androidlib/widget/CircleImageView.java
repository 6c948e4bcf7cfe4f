// Stand-in for cn.frank.androidlib's round image view (the library is not served): the served
// de.hdodenhof CircleImageView does the work.
package cn.frank.androidlib.widget;

import android.content.Context;
import android.util.AttributeSet;

public class CircleImageView extends de.hdodenhof.circleimageview.CircleImageView {
    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
