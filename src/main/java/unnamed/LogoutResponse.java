/*
 * Types the logout reply; it adds nothing to the fields of BaseResponse.
 */
package unnamed;

public class LogoutResponse extends BaseResponse {
}
