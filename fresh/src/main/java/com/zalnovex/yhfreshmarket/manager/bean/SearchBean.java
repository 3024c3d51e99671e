/*
 * Response model for a search query, mapped from JSON by Gson through the @SerializedName on each
 * field. Each Data entry holds the matched goods, the original and formatted keyword, a total
 * count, related search terms, and facets for narrowing the results. Facets group price ranges,
 * property values, brands, and parent and child categories, and each value has its own count.
 * FacetShop and FacetSpec declare no fields, so whatever the response sends under those keys is
 * not kept.
 */
package com.zalnovex.yhfreshmarket.manager.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class SearchBean extends ResponseBean{

    public ArrayList<Data> data;
    
    public class Data {

        @SerializedName("goods")
        public ArrayList<Good> goods;
        @SerializedName("keywordOri")
        public String keywordOri;
        @SerializedName("keywordFormat")
        public String keywordFormat;
        @SerializedName("facet")
        public ArrayList<Facet> facet;
        /**
         * A long, unlike the int counters in Good, so it can hold totals above the int range.
         */
        @SerializedName("count")
        public long count;
        @SerializedName("relevanceSearch")
        public List<String> relevanceSearch;
        
    }

    /**
     * Related values mix types here: praiseCount is a String while commentCount and saleCount are
     * ints, so code that compares them must convert first.
     */
    public class Good {

        @SerializedName("countryFlag")
        public String countryFlag;
        @SerializedName("praiseCount")
        public String praiseCount;
        @SerializedName("catePath")
        public String catePath;
        @SerializedName("saleCount")
        public int saleCount;
        @SerializedName("storeCount")
        public int storeCount;
        @SerializedName("goodsName")
        public String goodsName;
        @SerializedName("shopName")
        public String shopName;
        @SerializedName("isVirtualStore")
        public int isVirtualStore;
        @SerializedName("productId")
        public int productId;
        /**
         * All the prices in this class are ints, so the JSON must send them as whole numbers or
         * Gson fails to parse them.
         */
        @SerializedName("costPrice")
        public int costPrice;
        @SerializedName("mktPrice")
        public int mktPrice;
        @SerializedName("goodsId")
        public int goodsId;
        @SerializedName("buyType")
        public int buyType;
        @SerializedName("salePrice")
        public int salePrice;
        @SerializedName("dispatchArea")
        public String dispatchArea;
        @SerializedName("barcode")
        public int barcode;
        @SerializedName("marketable")
        public int marketable;
        @SerializedName("goodsImage")
        public String goodsImage;
        @SerializedName("goodsBn")
        public int goodsBn;
        @SerializedName("shopId")
        public int shopId;
        @SerializedName("goodsImageUrl")
        public String goodsImageUrl;
        @SerializedName("goodsExplain")
        public String goodsExplain;
        @SerializedName("commentCount")
        public int commentCount;
        @SerializedName("twoDomain")
        public int twoDomain;
        @SerializedName("produceCountry")
        public String produceCountry;
        @SerializedName("hlField")
        public String hlField;
        @SerializedName("umpPrice")
        public int umpPrice;

    }

    /**
     * Any list that the JSON leaves out stays null, so check each one before iterating.
     */
    public class Facet {
        @SerializedName("facetPriceRange")
        public ArrayList<FacetPriceRange> facetPriceRange;
        @SerializedName("facetProps")
        public ArrayList<FacetProps> facetProps;
        @SerializedName("facetSpec")
        public ArrayList<FacetSpec> facetSpec;
        @SerializedName("facetBrand")
        public ArrayList<FacetBrand> facetBrand;
        @SerializedName("facetCate")
        public ArrayList<FacetCate> facetCate;
        @SerializedName("facetShop")
        public ArrayList<FacetShop> facetShop;

    }

    /**
     * Declares no fields, so an object built here carries nothing from the response.
     */
    public class FacetShop {

    }

    /**
     * Categories come in two lists, parent and child, and both use the same id, name and count
     * shape.
     */
    public class FacetCate {
        @SerializedName("childrenCate")
        public ArrayList<ChildrenCate> childrenCate;
        @SerializedName("parentCate")
        public ArrayList<ParentCate> parentCate;

    }

    public class ParentCate {
        @SerializedName("id")
        public long id;
        @SerializedName("name")
        public String name;
        @SerializedName("count")
        public long count;

    }

    public class ChildrenCate {
        @SerializedName("id")
        public long id;
        @SerializedName("name")
        public String name;
        @SerializedName("count")
        public long count;

    }

    public class FacetBrand {
        @SerializedName("id")
        public long id;
        @SerializedName("name")
        public String name;
        @SerializedName("count")
        public long count;

    }

    public class FacetSpec {

    }

    /**
     * A property facet groups its selectable values, and each PropsValues gives an id, a name and
     * how many goods match it.
     */
    public class FacetProps {
        @SerializedName("propsId")
        public long propsId;
        @SerializedName("propsName")
        public String propsName;
        @SerializedName("propsValues")
        public ArrayList<PropsValues> propsValues;

    }

    public class PropsValues {
        @SerializedName("id")
        public long id;
        @SerializedName("name")
        public String name;
        @SerializedName("count")
        public long count;

    }

    /**
     * A price bucket bounded by left and right, with the number of goods that fall in it; all
     * three are ints.
     */
    public class FacetPriceRange {
        @SerializedName("count")
        public int count;
        @SerializedName("left")
        public int left;
        @SerializedName("right")
        public int right;

    }
}
