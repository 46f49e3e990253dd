package app.ui;

/** Another name of the UI kit UiStyles (its members are UiStyles'). */
public final class PlateBadgeFactory extends UiStyles {
    public static final PlateBadgeFactory instance = new PlateBadgeFactory();
}
