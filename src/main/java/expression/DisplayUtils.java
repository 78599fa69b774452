/*
 * Groups static helpers: null-tolerant equality, capacity rounding and binary search for int and
 * long arrays, an argument check, reflective xdpi rewriting with a matching pixel conversion, and
 * a locked free-list pool of Chunk buffers. Instance methods read and write a card's radius and
 * elevation through the CardBackground held by a CardViewDelegateImpl. setRadius always ends with
 * updatePadding, so shadow padding follows the new values. Shared state sits in static fields: the
 * cached DisplayMetrics fields, the view flag field that is looked up once, and the pool head with
 * its byte count guarded by POOL_LOCK.
 */
package expression;

import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.cardview.widget.CardViewDelegateImpl;

import com.blankj.utilcode.util.Utils;

import buffer.Chunk;

import cardview.CardBackground;
import cardview.CardMath;
import cardview.CardViewDelegate;

import io.reactivex.rxjava3.functions.Consumer;

import completion.CompletionNotifier;
import task.Task;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Objects;

public class DisplayUtils implements Consumer, CompletionNotifier.CompletionListener, Task {
   public static Field viewFlagsField;
   public static long sPoolSize = 0L;
   public static final int[] EMPTY_INTS = new int[0];
   public static final Object[] EMPTY_OBJECTS = new Object[0];

   public static final DisplayUtils DEFAULT_INSTANCE = new DisplayUtils();
   public static Chunk sPool = null;
   public static ArrayList cachedFields = null;

   public static final DisplayUtils POOL_LOCK = new DisplayUtils();

   public static final DisplayUtils FALLBACK_INSTANCE = new DisplayUtils();

   public static final DisplayUtils SHARED_INSTANCE = new DisplayUtils();
   public static boolean viewFlagsFieldFetched;
   public static double[][] unitMatrix = new double[][]{{1.0}};

   /**
    * Returns true when both arguments are the same object or both are null. A null first argument
    * with a non-null second returns false without calling equals.
    */
   public static boolean equals(Object first, Object second) {
      return first == second || first != null && first.equals(second);
   }

   /**
    * Rounds a count up so that count times 4 bytes fills a block of 2^shift minus 12 bytes. For
    * example, 10 needs 40 bytes, and the first fitting block is 52, which gives 13.
    */
   public static int idealIntArraySize(int need) {
      need *= 4;

      for(int shift = 4; shift < 32; ++shift) {
         int size = (1 << shift) - 12;
         if (need <= size) {
            need = size;
            break;
         }
      }

      return need / 4;
   }

   /**
    * Works the same way with 8 bytes per element: 10 needs 80 bytes, the first fitting block is
    * 116, and integer division by 8 gives 14.
    */
   public static int idealLongArraySize(int need) {
      need *= 8;

      for(int shift = 4; shift < 32; ++shift) {
         int size = (1 << shift) - 12;
         if (need <= size) {
            need = size;
            break;
         }
      }

      return need / 8;
   }

   /**
    * Only the first size elements are searched, and they must be sorted ascending. For example,
    * searching [1,3,5] for 4 narrows lo to 2 and returns ~2, which is -3.
    */
   public static int binarySearchInts(int[] array, int size, int value) {
      int lo = 0;
      int hi = size - 1;

      while(lo <= hi) {
         // The addition happens before the unsigned shift, so the midpoint stays correct even if
         // lo + hi overflows int.
         int mid = lo + hi >>> 1;
         int midValue = array[mid];
         if (midValue < value) {
            lo = mid + 1;
         } else {
            if (midValue <= value) {
               return mid;
            }

            hi = mid - 1;
         }
      }

      // A missing value returns the bitwise complement of its insertion point, which is always
      // negative, and a caller recovers the insertion point with ~result.
      return ~lo;
   }

   public static int binarySearchLongs(long[] array, int size, long value) {
      int lo = 0;
      int hi = size - 1;

      while(lo <= hi) {
         int mid = lo + hi >>> 1;
         long midValue = array[mid];
         if (midValue < value) {
            lo = mid + 1;
         } else {
            if (midValue <= value) {
               return mid;
            }

            hi = mid - 1;
         }
      }

      return ~lo;
   }

   /**
    * Zero fails as well as negative values, for example with "count > 0 required but it was 0".
    */
   public static int requirePositive(int value, String name) {
      if (value <= 0) {

         throw new IllegalArgumentException(name + " > 0 required but it was " + value);
      } else {
         return value;
      }
   }

   /**
    * Sets xdpi on the given resources, on the app's resources, and on every readable
    * DisplayMetrics field found by reflection. Only the first call scans for these fields; later
    * calls reuse the cached list even for a different Resources class.
    */
   public static void applyDisplayDensity(Resources resources, float xdpi) {
      Objects.requireNonNull(resources,
              "Argument 'resources' of type Resources (#0 out of 2, zero-based) is marked by @androidx.annotation.NonNull but got null for it");
      resources.getDisplayMetrics().xdpi = xdpi;
      Utils.getApp().getResources().getDisplayMetrics().xdpi = xdpi;
      ArrayList fields = cachedFields;
      if (fields == null) {
         // first call: find and cache every DisplayMetrics field along the class hierarchy
         cachedFields = new ArrayList<>();
         Class clazz = resources.getClass();
         // Walks from the runtime class up through its superclasses, and stops once a class
         // declares no fields or there is no superclass left.
         for (Field[] declaredFields = clazz.getDeclaredFields(); declaredFields != null && declaredFields.length > 0; declaredFields = clazz.getDeclaredFields()) {
            for (Field field : declaredFields) {
               if (field.getType().isAssignableFrom(DisplayMetrics.class)) {
                  field.setAccessible(true);
                  DisplayMetrics metrics = null;
                  // A field that cannot be read is skipped silently and not cached, so later calls
                  // never touch it.
                  try {
                     metrics = (DisplayMetrics) field.get(resources);
                  } catch (Exception e) {
                  }
                  if (metrics != null) {
                     cachedFields.add(field);
                     metrics.xdpi = xdpi;
                  }
               }
            }
            clazz = clazz.getSuperclass();
            if (clazz == null) {
               return;
            }
         }
         return;
      }
      // On cached calls a read failure is printed and the loop continues with the next field.
      for (Field field : (ArrayList<Field>) fields) {
         try {
            DisplayMetrics metrics = (DisplayMetrics) field.get(resources);
            if (metrics != null) {
               metrics.xdpi = xdpi;
            }
         } catch (Exception e) {
            e.printStackTrace();
         }
      }
   }

   public static int dpToPx(float value) {
      // Multiplies by the app's current xdpi over 72 and rounds half up. For example, 10 at xdpi
      // 144 gives 20.5, which truncates to 20.
      return (int) (value * Utils.getApp().getResources().getDisplayMetrics().xdpi / 72.0F + 0.5);
   }

   public static final void recycle(Chunk chunk) {
      // The chunk must already be unlinked from any list, or the call throws.
      if (!(chunk.next == null && chunk.prev == null)) {
         throw new IllegalArgumentException("Failed requirement.");
      }
      // Shared chunks are never pooled.
      if (chunk.shared) {
         return;
      }
      synchronized (POOL_LOCK) {
         // the pool keeps at most 64 KiB of 8 KiB chunks
         long newSize = sPoolSize + 8192;
         // At 8192 bytes per chunk under a 65536 cap, at most 8 chunks are held. Any extra chunk
         // is simply dropped.
         if (newSize <= 65536L) {
            sPoolSize = newSize;
            chunk.next = sPool;
            // pos and limit are reset so that a reused chunk starts empty.
            chunk.limit = 0;
            chunk.pos = 0;
            sPool = chunk;
         }
      }
   }

   /**
    * Pops the pool head under the lock. When the pool is empty, a new Chunk is allocated outside
    * the lock.
    */
   public static final Chunk obtain() {
      synchronized (POOL_LOCK) {
         Chunk chunk = sPool;
         if (chunk != null) {
            sPool = chunk.next;
            chunk.next = null;
            sPoolSize -= 8192;
            return chunk;
         }
      }
      return new Chunk();
   }

   public CardBackground getCardBackground(CardViewDelegate cardViewDelegate) {
      // The delegate must be a CardViewDelegateImpl, or this cast throws ClassCastException.
      return (CardBackground)((CardViewDelegateImpl)cardViewDelegate).mCardBackground;
   }

   public float getRadius(CardViewDelegate cardViewDelegate) {
      return this.getCardBackground(cardViewDelegate).radius;
   }

   public float getElevation(CardViewDelegate cardViewDelegate) {
      return this.getCardBackground(cardViewDelegate).elevation;
   }

   public void setRadius(CardViewDelegate cardViewDelegate, float radius) {
      CardBackground background = this.getCardBackground(cardViewDelegate);
      CardViewDelegateImpl delegate = (CardViewDelegateImpl)cardViewDelegate;
      boolean useCompatPadding = delegate.cardView.getUseCompatPadding();
      boolean preventCornerOverlap = delegate.getPreventCornerOverlap();
      // The background is rebuilt and redrawn only when the radius or either padding flag has
      // changed.
      if (radius != background.radius || background.compatPadding != useCompatPadding || background.preventCornerOverlap != preventCornerOverlap) {
         background.radius = radius;
         background.compatPadding = useCompatPadding;
         background.preventCornerOverlap = preventCornerOverlap;
         background.updateShadowBounds(null);
         background.invalidateSelf();
      }

      // Padding is recomputed on every call, even when nothing changed.
      this.updatePadding(cardViewDelegate);
   }

   public void setVisibilityFlags(View view, int flags) {
      // The lookup is attempted only once. If the field is missing it stays null, and every later
      // call does nothing.
      if (!viewFlagsFieldFetched) {
         try {
            viewFlagsField = View.class.getDeclaredField("mViewFlags");
            viewFlagsField.setAccessible(true);
         } catch (NoSuchFieldException e) {
         }

         viewFlagsFieldFetched = true;
      }

      if (viewFlagsField != null) {
         try {
            int current = viewFlagsField.getInt(view);
            // -13 equals ~12, so this clears the bits of mask 12 and then ORs in flags. For
            // example, current 28 with flags 4 gives 16 | 4, which is 20.
            viewFlagsField.setInt(view, current & -13 | flags);
         } catch (IllegalAccessException e) {
         }
      }

   }

   public void updatePadding(CardViewDelegate cardViewDelegate) {
      CardViewDelegateImpl delegate = (CardViewDelegateImpl)cardViewDelegate;
      // When compat padding is off, the shadow padding is zero on all sides.
      if (!delegate.cardView.getUseCompatPadding()) {
         delegate.setShadowPadding(0, 0, 0, 0);
      } else {
         float radius = this.getRadius(cardViewDelegate);
         float elevation = this.getElevation(cardViewDelegate);
         // The padding is rounded up, so 3.2 becomes 4. The horizontal value is applied left and
         // right, and the vertical value top and bottom.
         int horizontal = (int)Math.ceil(CardMath.calculateHorizontalPadding(radius, elevation, delegate.getPreventCornerOverlap()));
         int vertical = (int)Math.ceil(CardMath.calculateVerticalPadding(radius, elevation, delegate.getPreventCornerOverlap()));
         delegate.setShadowPadding(horizontal, vertical, horizontal, vertical);
      }

   }

   /**
    * Any Throwable is dropped. A non-Throwable argument fails the cast with ClassCastException.
    */
   @Override
   public void accept(Object o) {
      // errors are ignored
      Throwable throwable = (Throwable) o;
   }

   @Override
   public int getCount() {
      // Reports a count of 0.
      return 0;
   }

   @Override
   public void onComplete() {

   }
}
