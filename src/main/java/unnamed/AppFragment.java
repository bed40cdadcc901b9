/*
 * Declares a fragment type that adds nothing to BaseFragment.
 */
package unnamed;

public class AppFragment extends BaseFragment {
}
