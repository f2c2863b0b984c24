/*
 * Keeps at most one group of the fragment's expandable list open, tracking it in the fragment's
 * expandedGroup with -1 meaning none.
 */
package com.example.kuailv.fragment;

import android.view.View;
import android.widget.ExpandableListView;

class KuaiLvGroupClickListener implements ExpandableListView.OnGroupClickListener {
    final KuaiLvFragment owner;

    KuaiLvGroupClickListener(KuaiLvFragment owner) {
        this.owner = owner;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v,
                                int groupPosition, long id) {
        // With no group open, the tapped group expands and is selected. Tapping the open group
        // collapses it. Tapping another group, say 5 while 2 is open, collapses 2, expands 5 and
        // sets expandedGroup to 5.
        if(owner.expandedGroup == -1) {
            // 当前没有展开项
            owner.contentList.expandGroup(groupPosition);
            owner.contentList.setSelectedGroup(groupPosition);
            owner.expandedGroup = groupPosition;
        } else if(owner.expandedGroup == groupPosition) {
            // 点击展开的项目， 收缩
            owner.contentList.collapseGroup(owner.expandedGroup);
            owner.expandedGroup = -1;
        } else {
            // 点击没有展开的其他项目
            owner.contentList.collapseGroup(owner.expandedGroup);
            owner.contentList.expandGroup(groupPosition);
            owner.contentList.setSelectedGroup(groupPosition);
            owner.expandedGroup = groupPosition;
        }
        // Returning true consumes the click, so the list's own expand/collapse toggling does not
        // also run.
        return true;
    }
}
