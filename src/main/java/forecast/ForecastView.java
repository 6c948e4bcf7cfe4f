package forecast;

/**
 * A forecast view that follows the scrolling of the strip it sits in.
 */
public interface ForecastView {
    void onScrolled();
}
