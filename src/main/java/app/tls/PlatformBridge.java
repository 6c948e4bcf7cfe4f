/*
 * Declares an abstract bridge of interpolation, deceleration, path, typeface, carousel, reflection
 * and color operations that concrete subclasses supply. It also has two static helpers that need
 * no instance: checkInstantiable rejects classes that cannot be constructed, and progressFraction
 * maps a value between two Y positions to a fraction. Subclasses produce variants of themselves
 * through copy and withOptions.
 */
package app.tls;

import android.graphics.Path;
import android.graphics.Typeface;
import android.view.View;

import adapter.PlatformAdapters;
import carouselmodel.CarouselInfo;
import motion.BridgeOptions;
import motion.Deceleration;
import motion.Interpolation;
import motion.OffsetRequest;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Modifier;
import java.util.List;

public abstract class PlatformBridge {
   /**
    * This field is static and non-final, so it is one adapter slot shared by every bridge and
    * subclass. It is null until some caller assigns it.
    */
   public static PlatformAdapters.Adapter platformAdapter;

   /**
    * Throws UnsupportedOperationException naming the class when it is an interface or abstract.
    * The interface test comes first because getModifiers also reports interfaces as abstract;
    * without that order, an interface would get the abstract-class message.
    */
   public static void checkInstantiable(Class<?> clazz) {
      int mod = clazz.getModifiers();
      if (Modifier.isInterface(mod)) {
         StringBuilder sb = androidx.activity.e_2.e("Interface can't be instantiated! Interface name: ");
         sb.append(clazz.getName());
         throw new UnsupportedOperationException(sb.toString());
      }

      if (Modifier.isAbstract(mod)) {
         StringBuilder sb = androidx.activity.e_2.e("Abstract class can't be instantiated! Class name: ");
         sb.append(clazz.getName());
         throw new UnsupportedOperationException(sb.toString());
      }
   }

   /**
    * Returns how far value has moved from startY toward endY: value at startY gives 0, and value
    * at endY gives 1. For example, with start 100, end 0 and value 25, the result is 1 - 25/100 =
    * 0.75. Equal startY and endY divide by zero, which with float math gives infinity or NaN
    * rather than an exception.
    */
   public static float progressFraction(float value, float startY, float endY) {
      return 1.0F - (value - endY) / (startY - endY);
   }

   /**
    * Each getter from here to getImageDecelerate returns one named Interpolation or Deceleration
    * setting. The curve behind each name is chosen by the subclass.
    */
   public abstract Interpolation getMidInterpolator();

   public abstract Interpolation getDefaultInterpolator();

   public abstract Deceleration getDefaultDecelerate();

   public abstract Interpolation getExitInterpolator();

   public abstract Deceleration getExitDecelerate();

   public abstract Interpolation getEnterInterpolator();

   public abstract Deceleration getEnterDecelerate();

   public abstract Deceleration getStartDecelerate();

   public abstract Deceleration getMidDecelerate();

   public abstract Deceleration getEndDecelerate();

   public abstract Interpolation getInInterpolator();

   public abstract Interpolation getOutInterpolator();

   public abstract Deceleration getInDecelerate();

   public abstract Deceleration getOutDecelerate();

   public abstract Interpolation getPrimaryInterpolator();

   public abstract Interpolation getSecondaryInterpolator();

   public abstract Deceleration getPrimaryDecelerate();

   public abstract Deceleration getSecondaryDecelerate();

   public abstract Deceleration getTertiaryDecelerate();

   public abstract Interpolation getFadeInterpolator();

   public abstract Deceleration getFadeDecelerate();

   public abstract Interpolation getSlideInterpolator();

   public abstract Deceleration getSlideDecelerate();

   public abstract Deceleration getSlideFallbackDecelerate();

   public abstract Interpolation getSlideOutInterpolator();

   public abstract Interpolation getSpringInterpolator();

   public abstract Deceleration getSpringDecelerate();

   public abstract Deceleration getScaleDecelerate();

   public abstract Deceleration getScaleFallbackDecelerate();

   public abstract Deceleration getLinearDecelerate();

   public abstract Deceleration getLinearFallback();

   public abstract Deceleration getEaseDecelerate();

   public abstract Deceleration getEaseInDecelerate();

   public abstract Deceleration getEaseOutDecelerate();

   public abstract Deceleration getImageDecelerate();

   public abstract BridgeOptions getOptions();

   /**
    * Constructs clazz reflectively. The declared exceptions are those of reflective construction,
    * and checkInstantiable can rule out interfaces and abstract classes beforehand.
    */
   public abstract Object newInstance(Class clazz) throws IllegalAccessException, InvocationTargetException;

   /**
    * Returns a new bridge, so callers can change the copy without touching this one.
    */
   public abstract PlatformBridge copy();

   public abstract List filterByName(List items, String query);

   public abstract PlatformBridge withOptions(BridgeOptions options);

   /**
    * Writes its results into the caller-supplied output array instead of returning them, so the
    * array must be sized for what the implementation writes.
    */
   public abstract void applyOffsets(OffsetRequest request, int[] output);

   /**
    * The defaultValue is passed alongside the request. How it is applied is up to the
    * implementation, and computeSteps takes the same pair.
    */
   public abstract long computeOffset(OffsetRequest request, long defaultValue);

   public abstract int[] computeSteps(OffsetRequest request, long defaultValue);

   public abstract Path buildPath(float startX, float startY, float endX, float endY);

   public abstract void setLayoutMode(int mode);

   public abstract void setTypefaceStyle(Typeface typeface, boolean bold);

   public abstract com.google.android.material.carousel.a_2 createCarouselStrategy(CarouselInfo childSizeConfig, View host);

   public abstract long getDurationFor(int transitionType);

   /**
    * Combines four int color states (idle, press, enter, exit) into one long. The bit layout of
    * the packed value is defined by the implementation.
    */
   public abstract long packColors(int idle, int press, int enter, int exit);

}
