/*
 * Base for credit request bodies. Field initialisers capture the country, IMEI and current time
 * when the object is created, and the constructor builds the source-tracking header. generateSign
 * signs the fields as they stand at that call, so callers set the other fields first; nothing here
 * recomputes the signature later.
 */
package com.platform.usercenter.credits.data.base;

import com.jalrovik.annotation.SignedParam;
import com.jalrovik.app.AppContext;
import com.jalrovik.common.RegionManager;
import com.jalrovik.sign.FieldMapper;
import com.jalrovik.sign.SignUtil;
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
    @SignedParam
    protected String country = RegionManager.getInstance().getCountry();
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
    @SignedParam
    protected String sign;
    /**
     * 来源追踪
     */
    @SignedParam
    protected CreditBizHeader bizHeader;

    public BaseCreditRequest() {
        generateBizHeader();
    }

    public void generateBizHeader() {
        bizHeader = new CreditBizHeader();
        bizHeader.source = getSource();
    }

    @Override
    public void generateSign() {
        sign = SignUtil.sign(FieldMapper.toMap(this));
    }

    /**
     * Builds comma-separated sid-pid pairs from the visit chain, keeping the first node and the
     * last four. With six nodes, indices 0, 2, 3, 4 and 5 pass, giving
     * "s0-p0,s2-p2,s3-p3,s4-p4,s5-p5". A null sid yields "-pid", and a missing or empty chain
     * gives "".
     */
    public String getSource(){
        StringBuilder sourceBuilder = new StringBuilder();
        UcVisitChain visitChain = UcVisitManager.getInstance().getVisitChain(null);
        if (visitChain != null && visitChain.getNodeList() != null && visitChain.getNodeList().size() > 0) {
            int listCount = visitChain.getNodeList().size();
            for (int i = 0; i < listCount; i++) {
                UcVisitNode node = visitChain.getNodeList().get(i);
                if (checkNeedRecord(node, i, listCount)) {
                    // The comma depends only on the index, not on whether an earlier pair was
                    // written, so a null first node leaves a leading comma.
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
        // Keeps index 0 and any index where size minus position is at most 4, i.e. the last four.
        return node != null && (position == 0 || (size - position) <= 4);
    }

}
