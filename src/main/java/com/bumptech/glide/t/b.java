package com.bumptech.glide.t;

import com.bumptech.glide.load.g_2;
import com.bumptech.glide.u.j_2;

import java.security.MessageDigest;

/**
 * A simple {@link g_2} implementation that updates a message digest with the key {@link Object}'s
 * {@link Object#toString()} value.
 */
public final class b implements g_2 {

  private final Object b;

  public b(Object object) {
    j_2.a(object);
    this.b = object;
  }

  @Override
  public void a(MessageDigest messageDigest) {
    // Only the toString() text is hashed, encoded with the g_2.a_4 charset.
    messageDigest.update(b.toString().getBytes(g_2.a_4));
  }

  @Override
  public boolean equals(Object o) {
    if (o instanceof b) {
      b other = (b) o;
      // Keys are equal exactly when the wrapped objects are equal. Unequal objects with the same
      // toString() still feed identical bytes to the digest.
      return b.equals(other.b);
    }
    return false;
  }

  @Override
  public int hashCode() {
    return b.hashCode();
  }

  @Override
  public String toString() {
    return "ObjectKey{" + "object=" + b + '}';
  }
}
