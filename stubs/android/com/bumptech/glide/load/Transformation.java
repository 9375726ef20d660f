/*
 * Stand-in for Glide's Transformation (see Glide.java): turns a loaded resource into another.
 */
package com.bumptech.glide.load;

public interface Transformation<T> {
    /**
     * Takes the bitmap alone, where Glide's passes a context, a resource and the target size.
     */
    T transform(T resource);
}
