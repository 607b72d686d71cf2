/*
 * Wraps a single AuthorizedBean that can be read or replaced; the reference is stored as given,
 * with no copy or null check.
 */
package com.platform.usercenter.account.third.data;

public final class ThirdPartyBean {
  private AuthorizedBean authorizedBean;

  public ThirdPartyBean(AuthorizedBean authorizedBean) {
    this.authorizedBean = authorizedBean;
  }

  public final AuthorizedBean getAuthorizedBean() {
    return this.authorizedBean;
  }

  public final void setAuthorizedBean(AuthorizedBean authorizedBean) {
    this.authorizedBean = authorizedBean;
  }

  @Override
  public String toString() {
    // Builds its text from AuthorizedBean's own toString; a null bean prints as null.
    return "ThirdBean{authorizedBean=" + this.authorizedBean + "'}";
  }
}
