package com.bumptech.glide.u.l;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/** Provide factory methods to allow convenient creation of pools ({@link c.g.k.e_2}). */
public final class a {

  /**
   * Shared no-op resetter, cast to any element type by a(). Pooled items keep their state when
   * released.
   */
  private static final g_2<Object> a = new g_2<Object>() {
    @Override
    public void a(Object object) {}
  };

  /**
   * Returns a non thread safe pool that does not reset any of the items that are stored in the
   * pool.
   */
  public static <T extends f_2> c.g.k.e_2<T> a(int size, d_2<T> factory) {
    return a(new c.g.k.g_2<T>(size), factory);
  }
  /** Create a pool of {@link ArrayList}. */
  public static <T> c.g.k.e_2<List<T>> b() {
    // Default capacity of 20 lists.
    return a(20);
  }

  /** Create a pool of {@link ArrayList} with the given size. */
  public static <T> c.g.k.e_2<List<T>> a(int size) {
    return a(
            new c.g.k.g_2<List<T>>(size),
            new d_2<List<T>>() {
              @Override
              public List<T> create() {
                return new ArrayList<>();
              }
            },
            new g_2<List<T>>() {
              @Override
              public void a(List<T> object) {
                // Lists are cleared on release so the next borrower starts empty.
                object.clear();
              }
            });
  }

  /** Factory used to create new instances when a pool is empty. */
  public interface d_2<T> {
    T create();
  }

  /** Cleans up an object before it is returned to the pool. */
  public interface g_2<T> {
    void a(T object);
  }

  /** An object whose verifier is told when it is taken from or returned to a pool. */
  public interface f_2 {
    c_2 c();
  }

  private static <T extends f_2> c.g.k.e_2<T> a(c.g.k.e_2<T> pool, d_2<T> factory) {
    return a(pool, factory, a());
  }

  private static <T> c.g.k.e_2<T> a(
          c.g.k.e_2<T> pool, d_2<T> factory, g_2<T> resetter) {
    return new e_2<>(pool, factory, resetter);
  }

  @SuppressWarnings("unchecked")
  private static <T> g_2<T> a() {
    return (g_2<T>) a;
  }

  /**
   * Decorates another pool and uses a factory to create new instances when the pool is out of
   * instances.
   *
   * <p>This class is not thread safe and should only be used from a single thread or ensure the
   * thread safety of the delegate.
   */
  private static final class e_2<T> implements c.g.k.e_2<T> {
    private final d_2<T> a;
    private final g_2<T> b;
    private final c.g.k.e_2<T> c;

    e_2(c.g.k.e_2<T> pool, d_2<T> factory, g_2<T> resetter) {
      this.c = pool;
      this.a = factory;
      this.b = resetter;
    }

    @Override
    public T a() {
      // An empty delegate returns null, so the factory fills the gap. The pool never returns null
      // as long as the factory does not.
      T result = c.a();
      if (result == null) {
        result = a.create();
        if (Log.isLoggable("FactoryPools", Log.VERBOSE)) {
          Log.v("FactoryPools", "Created new " + result.getClass());
        }
      }
      // Every handed-out f_2 object is told it is in use, whether it was pooled or newly created.
      if (result instanceof f_2) {
        ((f_2) result).c().a(false /*isRecycled*/);
      }
      return result;
    }

    @Override
    public boolean a(T instance) {
      if (instance instanceof f_2) {
        ((f_2) instance).c().a(true /*isRecycled*/);
      }
      // The object is marked recycled and reset before the delegate gets it back. The reset
      // happens even if the delegate does not keep it.
      b.a(instance);
      return c.a(instance);
    }
  }
}
