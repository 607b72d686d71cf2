/*
 * Holds the source-tracking string sent with credit requests. The constructor fills source from
 * the current visit chain, keeping the first node plus the last four.
 */
package com.platform.usercenter.credits.data.base;

import com.jalrovik.visit.UcVisitManager;
import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.tech_support.visit.entity.UcVisitChain;
import com.platform.usercenter.tech_support.visit.entity.UcVisitNode;

@Keep
public class CreditBizHeader {

    public String source;

    public CreditBizHeader() {
        source = getSource();
    }

    /**
     * With three nodes every index passes, since size minus position is at most 3, giving
     * "sid0-pid0,sid1-pid1,sid2-pid2".
     */
    public String getSource(){
        StringBuilder sourceBuilder = new StringBuilder();
        UcVisitChain visitChain = UcVisitManager.getInstance().getVisitChain(null);
        if (visitChain != null && visitChain.getNodeList() != null && visitChain.getNodeList().size() > 0) {
            int listCount = visitChain.getNodeList().size();
            for (int i = 0; i < listCount; i++) {
                UcVisitNode node = visitChain.getNodeList().get(i);
                if (checkNeedRecord(node, i, listCount)) {
                    if (i != 0) {
                        sourceBuilder.append(",");
                    }
                    String sid = node.sid;
                    if (null != sid) {
                        sourceBuilder.append(sid);
                    }
                    sourceBuilder.append("-");
                    sourceBuilder.append(node.pid);
                }
            }
        }
        return sourceBuilder.toString();
    }

    private boolean checkNeedRecord(UcVisitNode node, int position, int size) {
        // Null nodes are skipped; a node is kept if it is the first or one of the final four.
        return node != null && (position == 0 || (size - position) <= 4);
    }

}
