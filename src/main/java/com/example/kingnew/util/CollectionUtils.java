package com.example.kingnew.util;

import android.support.annotation.Nullable;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.NoSuchElementException;

/**
 * Methods for checking arrays, maps and collections for emptiness and for picking the minimum or maximum element of
 * a collection. <code>null</code> always is handled as an empty collection.
 */
public class CollectionUtils
{

    /**
     * Tests if the given array is either null or empty.
     *
     * @return <code>true</code>, if it is empty or of value <code>null</code>; <code>false</code> otherwise.
     */
    @SafeVarargs
    public static synchronized <T> boolean isEmptyArray(T... sourceCollection)
    {
        // Varargs: calling with no arguments gives a zero-length array and returns true.
        return sourceCollection == null || sourceCollection.length <= 0;
    }

    /**
     * Tests if the given {@link Map} is either null or empty.
     *
     * @return <code>true</code>, if it is empty or of value <code>null</code>; <code>false</code> otherwise.
     */
    public static synchronized boolean isEmptyMap(@Nullable Map sourceCollection)
    {
        return sourceCollection == null || sourceCollection.isEmpty();
    }

    /**
     * Tests if the given {@link Collection} is either null or empty.
     *
     * @param sourceCollection The {@link Collection} which is to be tested.
     * @return <code>true</code>, if it is empty or of value <code>null</code>; <code>false</code> otherwise.
     */
    public static synchronized boolean isEmptyCollection(@Nullable Collection sourceCollection)
    {
        return sourceCollection == null || sourceCollection.size() <= 0;
    }

    /**
     * Returns the minimum element in the source collection. Note that the comparable object itself is returned; of
     * equal elements the first one is returned. If the given source collection is null or empty, a
     * {@link NoSuchElementException} is thrown.
     *
     * @param sourceCollection a {@link Collection} of {@link Comparable} from which the objects with the lowest value
     *            is asked
     * @return the comparable object with the lowest value
     */
    public static synchronized <T extends Comparable> T min(@Nullable Collection<T> sourceCollection)
    {
        // Throws NoSuchElementException on null or empty input instead of returning null.
        T minObject = null;

        if (sourceCollection == null || sourceCollection.isEmpty())
        {
            throw new NoSuchElementException();
        }

        Iterator i = sourceCollection.iterator();

        minObject = (T) i.next();
        while (i.hasNext())
        {
            T nextMin = (T) i.next();
            // Uses <= so that among equal elements the earliest one is kept.
            minObject = minObject.compareTo(nextMin) <= 0 ? minObject : nextMin;
        }

        return minObject;
    }

    /**
     * Returns the maximum element in the source collection. Note that the comparable object itself is returned; of
     * equal elements the first one is returned. If the given source collection is null or empty, a
     * {@link NoSuchElementException} is thrown.
     *
     * @param sourceCollection a {@link Collection} of {@link Comparable} from which the objects with the highest value
     *            is asked
     * @return the comparable object with the highest value
     */
    public static synchronized <T extends Comparable> T max(@Nullable Collection<T> sourceCollection)
    {
        // Throws NoSuchElementException on null or empty input instead of returning null.
        T maxObject = null;

        if (sourceCollection == null || sourceCollection.isEmpty())
        {
            throw new NoSuchElementException();
        }

        Iterator i = sourceCollection.iterator();

        maxObject = (T) i.next();
        while (i.hasNext())
        {
            T nextMax = (T) i.next();
            // Uses >= so that among equal elements the earliest one is kept.
            maxObject = maxObject.compareTo(nextMax) >= 0 ? maxObject : nextMax;
        }

        return maxObject;
    }

}
