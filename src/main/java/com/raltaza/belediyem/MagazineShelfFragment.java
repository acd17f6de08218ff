/*
 * Lists the magazines held by ArguementManager in a ListFragment with no dividers. The list must
 * be stored there before this fragment is created, as MagazineListActivity does.
 */
package com.raltaza.belediyem;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.widget.ListView;

import com.raltaza.belediyem.classmanager.ArguementManager;
import com.raltaza.belediyem.dergi.Magazine;
import com.raltaza.belediyem.dergi.MagazineListAdapter;

import java.util.ArrayList;
import java.util.List;

public class MagazineShelfFragment extends ListFragment {

    List<Magazine> magazines = new ArrayList<Magazine>();

    public MagazineShelfFragment() {
    }

    public MagazineShelfFragment(List<Magazine> magazines) {
    }

    public static MagazineShelfFragment getNewInstance(List<Magazine> magazines) {
        return new MagazineShelfFragment(magazines);
    }

    @Deprecated
    public static MagazineShelfFragment getNewInstance() {
        return new MagazineShelfFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before the view exists, so the adapter is in place when ListFragment builds its
        // list.
        magazines = ArguementManager.getInstance().getMagazines();
        setListAdapter(new MagazineListAdapter(getActivity(), R.layout.fragment_magazine_list_row, magazines));

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Removes row dividers and the selection highlight and turns off tap sounds. This runs in
        // onViewCreated because getListView needs the view to exist.
        getListView().setDivider(null);
        getListView().setCacheColorHint(Color.TRANSPARENT);
        getListView().setSelector(android.R.color.transparent);
        getListView().setSoundEffectsEnabled(false);
    }

@Override
public void onListItemClick(ListView l, View v, int position, long id) {
}

}
