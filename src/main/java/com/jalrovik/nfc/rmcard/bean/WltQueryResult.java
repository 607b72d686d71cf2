package com.jalrovik.nfc.rmcard.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Result of querying the wallet cards: status, code and message of the wallet service, the cards
 * found, and the deal timing config that came with them.
 */
public class WltQueryResult implements Serializable {
   private static final long serialVersionUID = 1L;
   private String status;
   private Integer code;
   private String msg;
   private List<WltCardBean> list;
   private WltDealConfig config;

   public String getStatus() {
      return this.status;
   }

   public void setStatus(String status) {
      this.status = status;
   }

   public Integer getCode() {
      return this.code;
   }

   public void setCode(Integer code) {
      this.code = code;
   }

   public String getMsg() {
      return this.msg;
   }

   public void setMsg(String msg) {
      this.msg = msg;
   }

   public List<WltCardBean> getList() {
      return this.list;
   }

   public void setList(List<WltCardBean> list) {
      this.list = list;
   }

   public WltDealConfig getConfig() {
      return this.config;
   }

   public void setConfig(WltDealConfig config) {
      this.config = config;
   }

   @Override
   public String toString() {
      return "WltQueryResult{status='" + status + "', code=" + code + ", msg='" + msg + "', cards="
              + (list == null ? 0 : list.size()) + "}";
   }
}
