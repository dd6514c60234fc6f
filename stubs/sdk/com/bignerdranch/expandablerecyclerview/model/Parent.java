/*
 * STAND-IN (not the real library): the Parent interface of com.bignerdranch.android:expandablerecyclerview 3.0.0-RC1, whose
 * AAR is built on the old support library (android.support.v7) and so cannot serve AndroidX lists:
 * an expandable list's parent row with its child rows.
 */
package com.bignerdranch.expandablerecyclerview.model;

import java.util.List;

public interface Parent<C> {

    List<C> getChildList();

    boolean isInitiallyExpanded();
}
