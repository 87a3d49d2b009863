package app.video.ui;

/**
 * Shared stateless instance whose callback ignores its argument.
 */
public final class NoOpCallback implements e.d.b.a.a.u.c_2 {
   public static final NoOpCallback INSTANCE = new NoOpCallback();

   @Override
   public final void a(e.d.b.a.a.u.b it) {
   }
}
