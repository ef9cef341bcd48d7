package butterknife;

/** Replacement for ButterKnife's Unbinder (small working replacement). */
public interface Unbinder {
    Unbinder EMPTY = () -> {
    };

    void unbind();
}
