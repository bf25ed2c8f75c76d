/*
 * Lets the user choose which supported sports the home page shows. The choices are stored in
 * SPUtil as ids joined by "-". onCreate lists the sports from SportModeSupList and checks the
 * stored ids. Every click rewrites the stored list and posts SportItemChanged events, and it can
 * move GlobalVariable.selectedID.
 */
package com.yc.pedometer.sports.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;

import com.yc.comeon.R;
import com.yc.pedometer.column.GlobalVariable;
import com.yc.pedometer.sports.entity.ChannelEntity;
import com.yc.pedometer.sports.entity.SportItemChanged;
import com.yc.pedometer.utils.SPUtil;
import com.yc.pedometer.utils.SportModeSupList;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 运动管理：勾选首页显示的运动
 */
public class ChannelActivity extends FragmentActivity {
    private ListView lvChannel;
    private List<ChannelEntity> mChannelList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_channel);
        lvChannel = findViewById(R.id.lvChannel);
        // Row positions in the list equal indices into mChannelList; saveSelected relies on this
        // to map checks back to ids.
        mChannelList = SportModeSupList.getInstance().getSportSupList(false);
        List<String> names = new ArrayList<>();
        for (ChannelEntity entity : mChannelList) {
            names.add(entity.getName());
        }
        lvChannel.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, names));
        lvChannel.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        // An empty setting splits into one empty string that matches no id, so nothing is checked.
        // "1-3" checks ids 1 and 3.
        List<String> selected = Arrays.asList(SPUtil.getInstance().getSelectedSport().split("-"));
        for (int i = 0; i < mChannelList.size(); i++) {
            lvChannel.setItemChecked(i, selected.contains(String.valueOf(mChannelList.get(i).getId())));
        }
        lvChannel.setOnItemClickListener((parent, view, position, id) -> saveSelected(position));
    }

    /**
     * 保存勾选的运动，通知首页重建第一页；至少保留一项。选中的运动被去掉时改选第一项
     */
    private void saveSelected(int position) {
        List<String> ids = new ArrayList<>();
        SparseBooleanArray checked = lvChannel.getCheckedItemPositions();
        for (int i = 0; i < mChannelList.size(); i++) {
            // The list has already toggled the clicked row before calling the listener, so this
            // includes the click that was just made.
            if (checked.get(i)) {
                ids.add(String.valueOf(mChannelList.get(i).getId()));
            }
        }
        if (ids.isEmpty()) {
            // Unchecking the last checked row is undone by checking it again, and nothing is
            // saved.
            lvChannel.setItemChecked(position, true);
            return;
        }
        // Ids are joined in list order, in the same format that onCreate reads.
        SPUtil.getInstance().setSelectedSport(TextUtils.join("-", ids));
        if (!ids.contains(String.valueOf(GlobalVariable.selectedID))) {
            // Falls back to the first checked id, and SportItemChanged(1) is posted before the
            // general SportItemChanged(0).
            GlobalVariable.selectedID = Integer.parseInt(ids.get(0));
            EventBus.getDefault().post(new SportItemChanged(1));
        }
        EventBus.getDefault().post(new SportItemChanged(0));
    }
}
