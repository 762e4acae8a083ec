/*
 * Holds a server reply made of a numeric status code, a message and a nested block of user-centre
 * values. The outer class carries the status envelope, and the static nested DataBean carries
 * seventeen string fields whose names keep the underscore spelling used as keys. Every accessor
 * only reads or writes its field, with no checks or defaults, so any value never set stays null.
 */
package com.telsalia.base.activity.user;

public class UserCenterData {

  /**
   * Boxed Integer, so it is null when never set; comparing it with an int such as 200 unboxes it
   * and throws NullPointerException on null.
   */
  private Integer code;
  private String msg;
  /**
   * Null until set, so callers must check it before reading any user-centre value.
   */
  private DataBean data;

  public Integer getCode() {
    return code;
  }

  public void setCode(Integer code) {
    this.code = code;
  }

  public String getMsg() {
    return msg;
  }

  public void setMsg(String msg) {
    this.msg = msg;
  }

  public DataBean getData() {
    return data;
  }

  public void setData(DataBean data) {
    this.data = data;
  }

  /**
   * Static nested, so it can be created on its own without an outer UserCenterData instance. All
   * of its fields are Strings, even those read as counts or amounts.
   */
  public static class DataBean {
    /**
     * The show and open values are kept as text, so callers compare strings rather than booleans;
     * a missing key leaves null rather than false.
     */
    private String web_extract_show_open;
    private String game_show;
    private String game_duowan_open;
    private String game_xianwan_open;
    /**
     * Counts stay as strings, so any caller doing arithmetic must parse them and handle null or
     * non-numeric text itself.
     */
    private String app_count;
    /**
     * Sign, balance, income and integral each come as a pair: a display label in the _name field
     * and its value in the matching _num field.
     */
    private String sign_name;
    private String sign_num;
    private String bonus_price;
    private String my_bonus_num;
    private String share_fund_way;
    /**
     * Stored as text like every other field, so no numeric range or format is enforced here.
     */
    private String master_uid;
    private String balance_name;
    private String balance_num;
    private String income_name;
    private String income_num;
    private String integral_name;
    private String integral_num;

    public String getWeb_extract_show_open() {
      return web_extract_show_open;
    }

    public void setWeb_extract_show_open(String web_extract_show_open) {
      this.web_extract_show_open = web_extract_show_open;
    }

    public String getGame_show() {
      return game_show;
    }

    public void setGame_show(String game_show) {
      this.game_show = game_show;
    }

    public String getGame_duowan_open() {
      return game_duowan_open;
    }

    public void setGame_duowan_open(String game_duowan_open) {
      this.game_duowan_open = game_duowan_open;
    }

    public String getGame_xianwan_open() {
      return game_xianwan_open;
    }

    public void setGame_xianwan_open(String game_xianwan_open) {
      this.game_xianwan_open = game_xianwan_open;
    }

    public String getApp_count() {
      return app_count;
    }

    public void setApp_count(String app_count) {
      this.app_count = app_count;
    }

    public String getSign_num() {
      return sign_num;
    }

    public void setSign_num(String sign_num) {
      this.sign_num = sign_num;
    }

    public String getSign_name() {
      return sign_name;
    }

    public void setSign_name(String sign_name) {
      this.sign_name = sign_name;
    }

    public String getBonus_price() {
      return bonus_price;
    }

    public void setBonus_price(String bonus_price) {
      this.bonus_price = bonus_price;
    }

    public String getMy_bonus_num() {
      return my_bonus_num;
    }

    public void setMy_bonus_num(String my_bonus_num) {
      this.my_bonus_num = my_bonus_num;
    }

    public String getShare_fund_way() {
      return share_fund_way;
    }

    public void setShare_fund_way(String share_fund_way) {
      this.share_fund_way = share_fund_way;
    }

    public String getMaster_uid() {
      return master_uid;
    }

    public void setMaster_uid(String master_uid) {
      this.master_uid = master_uid;
    }

    public String getBalance_name() {
      return balance_name;
    }

    public void setBalance_name(String balance_name) {
      this.balance_name = balance_name;
    }

    public String getBalance_num() {
      return balance_num;
    }

    public void setBalance_num(String balance_num) {
      this.balance_num = balance_num;
    }

    public String getIncome_name() {
      return income_name;
    }

    public void setIncome_name(String income_name) {
      this.income_name = income_name;
    }

    public String getIncome_num() {
      return income_num;
    }

    public void setIncome_num(String income_num) {
      this.income_num = income_num;
    }

    public String getIntegral_name() {
      return integral_name;
    }

    public void setIntegral_name(String integral_name) {
      this.integral_name = integral_name;
    }

    public String getIntegral_num() {
      return integral_num;
    }

    public void setIntegral_num(String integral_num) {
      this.integral_num = integral_num;
    }
  }
}
