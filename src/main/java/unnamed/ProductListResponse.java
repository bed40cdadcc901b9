/*
 * Gson maps the JSON "data" object onto ProductListData and its "product_list" array onto a list
 * of Product.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ProductListResponse extends BaseResponse {

  @SerializedName("data")
  @Expose
  public ProductListData data;

  public ProductListData getData() {
    return data;
  }

  public void setData(ProductListData data) {
    this.data = data;
  }

  @Override
  public String toString() {
    return "ProductListResponse{" +
      "data=" + data +
      '}';
  }

  public class ProductListData {

    @SerializedName("product_list")
    @Expose
    public ArrayList<Product> productList;

  }
}
