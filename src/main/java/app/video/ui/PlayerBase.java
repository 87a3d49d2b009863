package app.video.ui;

/**
 * Adds no members to its superclass.
 */
public class PlayerBase extends e.f.a.p {

}
