package unnamed;

/**
 * A tapped slider image opens its festival the way a tapped festival of the list does.
 */
public class SliderClickListener implements ImageSlider.ItemClickListener {

    public final CategoryFragment fragment;

    public SliderClickListener(CategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(int position) {
        fragment.adapter.OnItemClick(position, fragment.sliderItems.get(position));
    }
}
