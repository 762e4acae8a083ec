/*
 * Holds a reply with an int status code, a message and one ShareBean that groups seven String
 * values with four lists: plain strings in model, and entry lists of MoneyBean, RewardBean and
 * GameRewardBean. Each entry type holds only text, set and read directly with no conversion, and
 * all lists start null and are returned as the same objects that were stored.
 */
package com.telsalia.horse.activity.share;

import java.util.List;

public class ShareData {

    private int code;
    private String msg;
    private ShareBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public ShareBean getData() {
        return data;
    }

    public void setData(ShareBean data) {
        this.data = data;
    }

    public static class ShareBean {

        private String link;
        private String down;
        /**
         * The capital letters in share_Count and share_Money are part of the names and are
         * repeated exactly in getShare_Count and setShare_Money, so renaming the field alone
         * leaves its accessors out of step.
         */
        private String share_Count;
        /**
         * Money and reward values here are Strings, so joining two of them with + concatenates
         * text: "1.5" + "2" gives "1.52".
         */
        private String share_Money;
        private String share_brisk_reward;
        private String share_recommend_reward;
        private String rank_extend_bonus;
        /**
         * A list of plain Strings, unlike the three typed lists after it; null until setModel
         * runs.
         */
        private List<String> model;
        private List<MoneyBean> money;
        private List<RewardBean> reward;
        private List<GameRewardBean> gameReward;

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public String getDown() {
            return down;
        }

        public void setDown(String down) {
            this.down = down;
        }

        public String getShare_Count() {
            return share_Count;
        }

        public void setShare_Count(String share_Count) {
            this.share_Count = share_Count;
        }

        public String getShare_Money() {
            return share_Money;
        }

        public void setShare_Money(String share_Money) {
            this.share_Money = share_Money;
        }

        public String getShare_brisk_reward() {
            return share_brisk_reward;
        }

        public void setShare_brisk_reward(String share_brisk_reward) {
            this.share_brisk_reward = share_brisk_reward;
        }

        public String getShare_recommend_reward() {
            return share_recommend_reward;
        }

        public void setShare_recommend_reward(String share_recommend_reward) {
            this.share_recommend_reward = share_recommend_reward;
        }

        public String getRank_extend_bonus() {
            return rank_extend_bonus;
        }

        public void setRank_extend_bonus(String rank_extend_bonus) {
            this.rank_extend_bonus = rank_extend_bonus;
        }

        public List<String> getModel() {
            return model;
        }

        public void setModel(List<String> model) {
            this.model = model;
        }

        public List<MoneyBean> getMoney() {
            return money;
        }

        public void setMoney(List<MoneyBean> money) {
            this.money = money;
        }

        public List<RewardBean> getReward() {
            return reward;
        }

        public void setReward(List<RewardBean> reward) {
            this.reward = reward;
        }

        public List<GameRewardBean> getGameReward() {
            return gameReward;
        }

        public void setGameReward(List<GameRewardBean> gameReward) {
            this.gameReward = gameReward;
        }
    }

    /**
     * Holds a title and text pair; RewardBean and GameRewardBean below hold only text, so the
     * three are not interchangeable even where they share a field name.
     */
    public static class MoneyBean {

        private String title;
        private String text;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }
    }

    /**
     * Has the same single text field as GameRewardBean, yet the two are separate types, so a
     * List<RewardBean> cannot be passed where a List<GameRewardBean> is expected.
     */
    public static class RewardBean {

        private String text;

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }
    }

    public static class GameRewardBean {

        private String text;

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }
    }
}
