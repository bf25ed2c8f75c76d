/*
 * Shows one page of a four-column grid of sport tiles, chosen by a zero-based page index.
 * newInstance stores the index in the arguments, and onCreate reads it back. onCreateView builds
 * at most eight sport entries for that page, either from the user's saved selection or, when
 * nothing is saved, from the supported-sports list. It then appends one extra tile and attaches an
 * adapter whose click callback opens ChannelActivity. The adapter is exposed so a host can refresh
 * the grid.
 */
package com.yc.pedometer.sports.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.yc.comeon.R;
import com.yc.pedometer.sports.activity.ChannelActivity;
import com.yc.pedometer.sports.adapter.SportPageAdapter;
import com.yc.pedometer.sports.entity.ChannelEntity;
import com.yc.pedometer.utils.SPUtil;
import com.yc.pedometer.utils.SportModeSupList;
import com.yc.pedometer.utils.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PageFragment extends BaseFragment {

    public static final String ARGS_PAGE = "args_page";
    /**
     * Page n covers list positions n*8 through n*8+7.
     */
    private int mPage = 0;
    private static String TAG = "HomepageFragment2";
    private RecyclerView mRecyclerView;
    private int selectedId = 0;
    /**
     * Set only in onCreateView, so notifyAdapter and getSportPageAdapter are meaningful only after
     * the view exists.
     */
    public SportPageAdapter mRecyclerAdapter;

    public static PageFragment newInstance(int page) {

        Bundle args = new Bundle();
        args.putInt(ARGS_PAGE, page);
        PageFragment fragment = new PageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are read without a null check, so the fragment must be built through
        // newInstance.
        mPage = getArguments().getInt(ARGS_PAGE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sportview, container, false);
        // Titles are looked up by sport id, so every saved id must be a valid index into this
        // array.
        String[] channelTitle = StringUtil.getInstance().getStringArray(R.array.sportManagementType);
        List<ChannelEntity> channelList = new ArrayList<ChannelEntity>();

        // The saved selection is a hyphen-separated id list: "3-0-5" becomes ["3","0","5"]. When
        // nothing is saved, the split yields one empty element, which the check below treats as no
        // selection.
        List<String> selectedList = Arrays.asList(SPUtil.getInstance().getSelectedSport().split("-"));
        if (selectedList == null || selectedList.size() == 0 || selectedList.get(0).isEmpty()) {
            List<ChannelEntity> supList = SportModeSupList.getInstance().getSportSupList(false);
            int count = 0;
            int size = supList.size();
            ChannelEntity e = new ChannelEntity();
            // at most 8 entries per page
            for (int i = mPage * 8; i < size; i++) {
                // count ends the loop after eight copies. For example, page 1 with 11 supported
                // sports takes positions 8, 9 and 10, then stops at size.
                count++;
                e = new ChannelEntity();
                e.setId(supList.get(i).getId());
                e.setName(supList.get(i).getName());
                channelList.add(e);
                if (count >= 8) break;
            }

        } else {
            // The same window expressed with an explicit upper bound: with 10 selected ids, page 0
            // takes indices 0–7 and page 1 takes 8–9.
            for (int i = mPage * 8; i < selectedList.size() && i < (mPage + 1) * 8; i++) {
                ChannelEntity e = new ChannelEntity();
                // Each saved entry must parse as a number; a non-numeric entry throws
                // NumberFormatException.
                e.setId(Long.parseLong(selectedList.get(i)));
                e.setName(channelTitle[Integer.parseInt(selectedList.get(i))]);
                channelList.add(e);
            }
        }

        // Every page gets this extra tile after its sports, so a page shows at most nine tiles.
        ChannelEntity addEntity = new ChannelEntity();
        addEntity.setId(999L);
        addEntity.setName(StringUtil.getInstance().getStringResources(R.string.share_others));
        channelList.add(addEntity);

        mRecyclerView = view.findViewById(R.id.mRecyclerView);
        mRecyclerAdapter = new SportPageAdapter(getLifecycleActivity(), channelList);
        // With vertical scrolling disabled, the grid lays out its at most nine tiles as three rows
        // of four.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getLifecycleActivity(), 4) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        mRecyclerView.setLayoutManager(gridLayoutManager);

        mRecyclerView.setAdapter(mRecyclerAdapter);
        // The callback carries no item information, so every click the adapter reports through it
        // opens ChannelActivity.
        mRecyclerAdapter.setOnItemClickLiteters(new SportPageAdapter.onItemClickLiteters() {
            @Override
            public void OnItemClickLiteters() {
                startActivity(new Intent(getContext(), ChannelActivity.class));
            }
        });
        return view;
    }

    /**
     * Delegates to the adapter, so it must not be called before onCreateView.
     */
    public void notifyAdapter(){
        mRecyclerAdapter.notifyData();
    }

    public SportPageAdapter getSportPageAdapter(){
        return mRecyclerAdapter;
    }
}
