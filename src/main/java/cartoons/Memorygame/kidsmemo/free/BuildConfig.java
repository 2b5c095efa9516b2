package cartoons.Memorygame.kidsmemo.free;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
