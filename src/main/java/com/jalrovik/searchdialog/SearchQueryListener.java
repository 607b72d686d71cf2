/*
 * Implements SearchView.m while holding the TargetListWithSearchView it was created for; it
 * declares no methods, only this reference.
 */
package com.jalrovik.searchdialog;

import androidx.appcompat.widget.SearchView;

import com.linecorp.linesdk.dialog.internal.TargetListWithSearchView;

/**
 * {@link TargetListWithSearchView}'s internal {@link SearchView.m}.
 */
public final class SearchQueryListener implements SearchView.m {

  public final TargetListWithSearchView targetList;

  public SearchQueryListener(TargetListWithSearchView targetList) {
    this.targetList = targetList;
  }

}
