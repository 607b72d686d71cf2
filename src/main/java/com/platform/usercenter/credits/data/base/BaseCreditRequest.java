/*
 * Base for credit requests: each instance records region, device identifier and creation time, and
 * its constructor builds a business header whose source sums up the current visit chain.
 * generateSign passes the whole object to the signing helpers; country, sign and the header carry
 * the SignExclude mark.
 */
package com.platform.usercenter.credits.data.base;

import com.jalrovik.sign.SignExclude;
import com.jalrovik.app.AppContext;
import com.platform.account.base.utils.os.DeviceUtil;
import com.jalrovik.signutil.SignatureHelper;
import com.jalrovik.sign.SignHelper;
import com.jalrovik.visit.UcVisitManager;
import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.credits.util.DeviceContext;
import com.platform.usercenter.tech_support.visit.entity.UcVisitChain;
import com.platform.usercenter.tech_support.visit.entity.UcVisitNode;

/**
 * @Desc 建立与服务端沟通的基础
 */
@Keep
public abstract class BaseCreditRequest implements ICreditRequest {
    /**
     * 国家/地区
     */
    @SignExclude
    protected String country = DeviceUtil.getCurRegion();
    /**
     * 设备IMEI
     */
    protected String imei = DeviceContext.getInstance(AppContext.context).getOsImei();
    /**
     * 时间戳
     */
    protected long timestamp = System.currentTimeMillis();
    /**
     * 签名
     */
    @SignExclude
    protected String sign;
    /**
     * 来源追踪
     */
    @SignExclude
    protected CreditBizHeader bizHeader;

    /**
     * The header, and so the source, reflects the visit chain at construction time, not at send
     * time.
     */
    public BaseCreditRequest() {
        generateBizHeader();
    }

    public void generateBizHeader() {
        bizHeader = new CreditBizHeader();
        bizHeader.source = getSource();
    }

    @Override
    public void generateSign() {
        // Call this after subclass fields are set; the sign covers their values at the time of the
        // call.
        sign = SignHelper.sign(SignatureHelper.signWithAnnotation(this));
    }

    public String getSource(){
        StringBuilder sourceBuilder = new StringBuilder();
        UcVisitChain visitChain = UcVisitManager.getInstance().getVisitChain(null);
        if (visitChain != null && visitChain.getNodeList() != null && visitChain.getNodeList().size() > 0) {
            int listCount = visitChain.getNodeList().size();
            // Example: with six nodes, indices 0, 2, 3, 4 and 5 are kept, which gives
            // sid0-pid0,sid2-pid2 and so on: the first node plus the last four.
            for (int i = 0; i < listCount; i++) {
                UcVisitNode node = visitChain.getNodeList().get(i);
                if (checkNeedRecord(node, i, listCount)) {
                    if (i != 0) {
                        sourceBuilder.append(",");
                    }
                    String sid = node.sid;
                    if (null != sid) {
                        // A null sid leaves only the dash and the pid, such as -pid.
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
        // Null nodes are skipped; a node is kept if it is the first or one of the last four.
        return node != null && (position == 0 || (size - position) <= 4);
    }

}
