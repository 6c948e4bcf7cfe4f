/*
 * Single shared instance whose toString gives kotlin.Unit; ResponseBody uses it as a flag.
 */
package app.result;

public final class UnitValue {
    public static final UnitValue INSTANCE = new UnitValue();



    public String toString() {
        return "kotlin.Unit";
    }
}
