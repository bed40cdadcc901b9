package unnamed;

import android.content.Context;
import android.net.Uri;

import java.io.File;

/**
 * Request builder whose option methods return this builder type.
 *
 * @param <TranscodeType> The type of resource that will be delivered.
 */
@SuppressWarnings("unused")
public class TypedRequestBuilder<TranscodeType> extends BaseRequestBuilder<TranscodeType>
    implements Cloneable {

  public TypedRequestBuilder(GlideContextHolder context,
      BaseRequestManager requestManager,
      Class<TranscodeType> transcodeClass, Context ctx) {
    super(context, requestManager, transcodeClass, ctx);
  }

  @SuppressWarnings("unchecked")
  @Override
  public BaseRequestBuilder<TranscodeType> apply(BaseRequestOptions<?> requestOptions) {
    return (TypedRequestBuilder<TranscodeType>) super.apply(requestOptions);
  }

  @Override
  public BaseRequestBuilder<TranscodeType> listener(
      ImageLoadListener<TranscodeType> listener) {
    thumbnailBuilder = null;
    super.addListener(listener);
    return this;
  }

  @Override
  public BaseRequestBuilder<TranscodeType> load(Uri uri) {

    model = uri;
    isModelSet = true;
    return this;
  }

  @Override
  public BaseRequestBuilder<TranscodeType> load(File file) {

    model = file;
    isModelSet = true;
    return this;
  }

  @Override
  public BaseRequestBuilder<TranscodeType> load(Object imageDummy) {

    model = imageDummy;
    isModelSet = true;
    return this;
  }

  @Override
  public BaseRequestBuilder<TranscodeType> load(String imageDummy) {

    model = imageDummy;
    isModelSet = true;
    return this;
  }

  @Override
  public BaseRequestBuilder<TranscodeType> transition(
      TransitionOptions<?, ? super TranscodeType> transitionOptions) {
    PermissionUtils.checkNotNull(transitionOptions, "Argument must not be null");
    this.transition = transitionOptions;
    isDefaultTransitionSet = false;
    return this;
  }

  @SuppressWarnings("unchecked")
  @Override
  public TypedRequestBuilder<TranscodeType> clone() {
    TypedRequestBuilder<TranscodeType> result =
        (TypedRequestBuilder<TranscodeType>) super.clone();
    return result;
  }

  @SuppressWarnings("unchecked")
  @Override
  public BaseRequestOptions<?> applyOptions(BaseRequestOptions<?> requestOptions) {
    return (TypedRequestBuilder<TranscodeType>) super.apply(requestOptions);
  }

  @Override
  public BaseRequestOptions<?> copy() {
    return clone();
  }

  @SuppressWarnings("unchecked")
  @Override
  public BaseRequestOptions<?> decode(Class resourceClass) {
    return (TypedRequestBuilder<TranscodeType>) super.decode(resourceClass);
  }

  @SuppressWarnings("unchecked")
  @Override
  public BaseRequestOptions<?> cacheStrategy(CacheStrategy strategy) {
    return (TypedRequestBuilder<TranscodeType>) super.cacheStrategy(strategy);
  }

  @SuppressWarnings("unchecked")
  @Override
  public BaseRequestOptions<?> scaleStrategy(ScaleStrategy strategy) {
    return (TypedRequestBuilder<TranscodeType>) super.scaleStrategy(strategy);
  }

  @SuppressWarnings("unchecked")
  @Override
  public BaseRequestOptions<?> error(int resourceId) {
    return (TypedRequestBuilder<TranscodeType>) super.error(resourceId);
  }

  @SuppressWarnings("unchecked")
  @Override
  public BaseRequestOptions<?> centerCrop() {
    return (TypedRequestBuilder<TranscodeType>) super.centerCrop();
  }

  @SuppressWarnings("unchecked")
  @Override
  public BaseRequestOptions<?> centerInside() {
    return (TypedRequestBuilder<TranscodeType>) super.centerInside();
  }

  @SuppressWarnings("unchecked")
  @Override
  public BaseRequestOptions<?> circleCrop() {
    return (TypedRequestBuilder<TranscodeType>) super.circleCrop();
  }

  @SuppressWarnings("unchecked")
  @Override
  public BaseRequestOptions<?> transform(Transformation transformation) {
    return (TypedRequestBuilder<TranscodeType>) transform(transformation, false);
  }

  @SuppressWarnings("unchecked")
  @Override
  public BaseRequestOptions<?> override(int width, int height) {
    return (TypedRequestBuilder<TranscodeType>) super.override(width, height);
  }

  @SuppressWarnings("unchecked")
  @Override
  public BaseRequestOptions<?> placeholder(int resourceId) {
    return (TypedRequestBuilder<TranscodeType>) super.placeholder(resourceId);
  }

  @SuppressWarnings("unchecked")
  @Override
  public BaseRequestOptions<?> priority(LoadPriority priority) {
    return (TypedRequestBuilder<TranscodeType>) super.priority(priority);
  }

  @SuppressWarnings("unchecked")
  @Override
  public BaseRequestOptions<?> set(RequestOption option, Object value) {
    return (TypedRequestBuilder<TranscodeType>) super.set(option, value);
  }

  @SuppressWarnings("unchecked")
  @Override
  public BaseRequestOptions<?> signature(RequestKey signature) {
    return (TypedRequestBuilder<TranscodeType>) super.signature(signature);
  }

  @SuppressWarnings("unchecked")
  @Override
  public BaseRequestOptions<?> skipMemoryCache(boolean skip) {
    return (TypedRequestBuilder<TranscodeType>) super.skipMemoryCache(skip);
  }

  @SuppressWarnings("unchecked")
  @Override
  public BaseRequestOptions<?> useAnimationPool(boolean flag) {
    return (TypedRequestBuilder<TranscodeType>) super.useAnimationPool(flag);
  }

  @Override
  public BaseRequestBuilder<TranscodeType> addListener(
      ImageLoadListener<TranscodeType> listener) {
    super.addListener(listener);
    return this;
  }
}
