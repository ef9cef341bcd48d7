package com.bumptech.glide.load;

/** Replacement for Glide's MultiTransformation (small working replacement): applies its transformations in order. */
public class MultiTransformation<T> implements Transformation<T> {
    private final Transformation<T>[] mTransformations;

    @SafeVarargs
    public MultiTransformation(Transformation<T>... transformations) {
        // Zero transformations pass the resource through unchanged here; Glide's constructor
        // throws IllegalArgumentException instead.
        mTransformations = transformations.clone();
    }

    @Override
    public T transform(T resource) {
        T result = resource;
        for (Transformation<T> transformation : mTransformations) {
            result = transformation.transform(result);
        }
        return result;
    }
}
