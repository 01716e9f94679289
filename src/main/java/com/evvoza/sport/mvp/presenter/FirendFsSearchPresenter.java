/*
 * Attaches a query listener to a SearchView and, on every submit or text change, filters the given
 * friend list by nickname and passes the matches to the view.
 */
package com.evvoza.sport.mvp.presenter;

import android.widget.SearchView;

import com.jess.arms.mvp.BasePresenter;
import com.evvoza.sport.entity.FriendResponse;
import com.evvoza.sport.mvp.contract.FirendFsSearchContract;

import java.util.ArrayList;
import java.util.List;

/**
 * Filters a list the screen already holds; nothing goes to the server.
 */
public class FirendFsSearchPresenter extends BasePresenter<FirendFsSearchContract.Model, FirendFsSearchContract.View> {

    public FirendFsSearchPresenter(FirendFsSearchContract.Model model, FirendFsSearchContract.View rootView) {
        super(model, rootView);
    }

    /**
     * Each change of the query text shows the friends whose nickname contains it (ignoring case).
     */
    public void search(SearchView searchView, ArrayList<FriendResponse> friends) {
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                showMatches(query, friends);
                // Returning true marks the event as handled, so SearchView skips its default
                // submit action.
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                showMatches(newText, friends);
                return true;
            }
        });
    }

    private void showMatches(String query, List<FriendResponse> friends) {
        // Returns without filtering once the view is gone.
        if (mRootView == null) return;
        // A null or blank query becomes "", which every name contains, so the whole list is shown;
        // "  Ann " matches "joANNa".
        String key = query == null ? "" : query.trim().toLowerCase();
        List<FriendResponse> matches = new ArrayList<>();
        if (friends != null) {
            for (FriendResponse friend : friends) {
                // A null nickname counts as "" and so matches only an empty query.
                String name = friend.getNickname() == null ? "" : friend.getNickname().toLowerCase();
                if (name.contains(key)) matches.add(friend);
            }
        }
        mRootView.showSearchResults(matches);
    }
}
