/*
 * An AnimationDrawable whose getHost returns an ImageLoadTask held only through a weak reference.
 */
package unnamed;

import android.graphics.drawable.AnimationDrawable;

import java.lang.ref.WeakReference;

final class WeakAnimationDrawable extends AnimationDrawable
{
  private WeakReference frameRef;

  public final ImageLoadTask getHost()
  {
    return (ImageLoadTask)this.frameRef.get();
  }
}
