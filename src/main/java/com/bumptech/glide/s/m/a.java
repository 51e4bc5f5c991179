package com.bumptech.glide.s.m;

import android.graphics.drawable.Drawable;

/** Builds {@link b} objects, and keeps an internal cache. */
public class a implements e_2<Drawable> {
  /**
   * Total transition time in milliseconds; the builder passes 300 when none is given.
   */
  private final int a_4;
  private final boolean b;
  /**
   * Built on first use and then reused for every later request that does not come from the memory
   * cache.
   */
  private b c;

  protected a(int duration, boolean isCrossFadeEnabled) {
    this.a_4 = duration;
    this.b = isCrossFadeEnabled;
  }

  /** Returns the transition from cache if it was created already, creates and returns it otherwise. */
  private d_2<Drawable> a() {
    if (c == null) {
      c = new b(a_4, b);
    }
    return c;
  }

  @Override
  public d_2<Drawable> a(com.bumptech.glide.load.a dataSource, boolean isFirstResource) {
    // Images served from the memory cache get c_2.a() instead of the cached transition.
    return dataSource == com.bumptech.glide.load.a.MEMORY_CACHE ? c_2.a() :
            a();
  }

  public static class a_2 {
    private final int a;
    /**
     * No setter changes this, so every built factory gets false.
     */
    private  boolean b = false;

    public a_2() {
      this(300);
    }

    public a_2(int durationMillis) {
      this.a = durationMillis;
    }

    public a a() {
      return new a(a, b);
    }
  }
}
