package com.bumptech.glide.u;

/**
 * An array map that caches its hash code. The cached value is reset by every mutation made through
 * this class, so it must only be used with immutable keys and immutable values, otherwise the hash
 * code may get out of sync.
 */
public final class b<K, V> extends c.e.a<K, V> {
  /**
   * Zero means no hash has been cached yet. A map whose real hash is 0 is recomputed on every
   * call.
   */
  private int i;

  @Override
  public V a(int index, V value) {
    i = 0;
    return super.a(index, value);
  }

  @Override
  public V c(int index) {
    i = 0;
    return super.c(index);
  }

  @Override
  public void clear() {
    i = 0;
    super.clear();
  }

  @Override
  public int hashCode() {
    // Any mutation through this class clears the cache, so the next call recomputes it.
    if (i == 0) {
      i = super.hashCode();
    }
    return i;
  }

  @Override
  public V put(K key, V value) {
    i = 0;
    return super.put(key, value);
  }

  @Override
  public void a(c.e.g_2<? extends K, ? extends V> array) {
    i = 0;
    super.a(array);
  }
}
