/*
 * Holds one level record as sixteen String fields, covering score bounds, a discount, a priority,
 * several is- fields and two money amounts, each passed through unchanged by its getter and
 * setter.
 */
package net.miriria.model;

/**
 * 认证等级瓶颈Model
 */
public class LevellimitModel {
    /**
     * The field is named Id while the accessors are getId and setId; setId needs no this. because
     * the parameter id differs in case from the field, and a tool reading fields directly rather
     * than through the accessors sees the name Id.
     */
    private String Id = "";
    private String name = "";
    private String logopic = "";
    private String discount = "";
    /**
     * minscore and maxscore are strings with no ordering check, so testing whether a score falls
     * in range means parsing both, because as text "100" sorts before "90".
     */
    private String minscore = "";
    private String maxscore = "";
    /**
     * Sorting records by priority as strings puts "10" before "2", so parse it to an int to order
     * numerically.
     */
    private String priority = "";
    private String isspecial = "";
    private String isshowprice = "";
    private String article = "";
    private String product = "";
    private String articleauditing = "";
    private String productauditing = "";
    /**
     * 升级最大金额
     */
    private String maxmoney = "";
    /**
     * 升级级别金额
     */
    private String upgrademoney = "";
    /**
     * 是否可升级
     */
    private String isupgrade = "";

    public String getArticle() {
        return article;
    }

    public String getArticleauditing() {
        return articleauditing;
    }

    public String getDiscount() {
        return discount;
    }

    public String getId() {
        return Id;
    }

    public String getIsshowprice() {
        return isshowprice;
    }

    public String getIsspecial() {
        return isspecial;
    }

    public String getIsupgrade() {
        return isupgrade;
    }

    public String getLogopic() {
        return logopic;
    }

    public String getMaxmoney() {
        return maxmoney;
    }

    public String getMaxscore() {
        return maxscore;
    }

    public String getMinscore() {
        return minscore;
    }

    public String getName() {
        return name;
    }

    public String getPriority() {
        return priority;
    }

    public String getProduct() {
        return product;
    }

    public String getProductauditing() {
        return productauditing;
    }

    public String getUpgrademoney() {
        return upgrademoney;
    }

    public void setArticle(String article) {
        this.article = article;
    }

    public void setArticleauditing(String articleauditing) {
        this.articleauditing = articleauditing;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public void setId(String id) {
        Id = id;
    }

    public void setIsshowprice(String isshowprice) {
        this.isshowprice = isshowprice;
    }

    public void setIsspecial(String isspecial) {
        this.isspecial = isspecial;
    }

    public void setIsupgrade(String isupgrade) {
        this.isupgrade = isupgrade;
    }

    public void setLogopic(String logopic) {
        this.logopic = logopic;
    }

    public void setMaxmoney(String maxmoney) {
        this.maxmoney = maxmoney;
    }

    public void setMaxscore(String maxscore) {
        this.maxscore = maxscore;
    }

    public void setMinscore(String minscore) {
        this.minscore = minscore;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPriority(String priority) {
        this.priority = priority;
    }

    public void setProduct(String product) {
        this.product = product;
    }

    public void setProductauditing(String productauditing) {
        this.productauditing = productauditing;
    }

    public void setUpgrademoney(String upgrademoney) {
        this.upgrademoney = upgrademoney;
    }
}
