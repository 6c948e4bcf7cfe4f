/*
 * Adds no members; it only fixes the base type's parameter to Map<String, String>.
 */
package app.banner;

import java.util.Map;

public final class StringMapHolder extends m5.a_2<Map<String, String>> {
}
