/*
 * Subclass of Glide's RequestBuilder that narrows the return type of the chained option methods to
 * this class, so a chain of calls keeps the subtype. Each override calls the superclass method and
 * casts the result back. Each cast relies on the superclass returning this builder or a clone of
 * it, which keeps this runtime class. transform routes through optionalTransform instead of the
 * superclass transform. applyOptions and copy expose apply and clone under the base options type.
 * addListener returns this instead of the superclass result.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.util.Preconditions;

import java.io.File;

/**
 * Request builder whose option methods return this builder type.
 *
 * @param <TranscodeType> The type of resource that will be delivered.
 */
@SuppressWarnings("unused")
public class TypedRequestBuilder<TranscodeType> extends RequestBuilder<TranscodeType>
    implements Cloneable {

  public TypedRequestBuilder(Glide glide,
      RequestManager requestManager,
      Class<TranscodeType> transcodeClass, Context context) {
    super(glide, requestManager, transcodeClass, context);
  }

  @SuppressWarnings("unchecked")
  @Override
  public TypedRequestBuilder<TranscodeType> apply(BaseRequestOptions<?> requestOptions) {
    // Merges the given options into this builder's options and returns the builder under this
    // class's type.
    return (TypedRequestBuilder<TranscodeType>) super.apply(requestOptions);
  }

  @Override
  public TypedRequestBuilder<TranscodeType> listener(
      RequestListener<TranscodeType> listener) {
    return (TypedRequestBuilder<TranscodeType>) super.listener(listener);
  }

  @Override
  public TypedRequestBuilder<TranscodeType> load(Uri uri) {

    return (TypedRequestBuilder<TranscodeType>) super.load(uri);
  }

  @Override
  public TypedRequestBuilder<TranscodeType> load(File file) {

    return (TypedRequestBuilder<TranscodeType>) super.load(file);
  }

  @Override
  public TypedRequestBuilder<TranscodeType> load(Object model) {

    return (TypedRequestBuilder<TranscodeType>) super.load(model);
  }

  @Override
  public TypedRequestBuilder<TranscodeType> load(String string) {

    return (TypedRequestBuilder<TranscodeType>) super.load(string);
  }

  @Override
  public TypedRequestBuilder<TranscodeType> transition(
      TransitionOptions<?, ? super TranscodeType> transitionOptions) {
    // A null argument fails here with a NullPointerException carrying this message, before the
    // superclass sees it.
    Preconditions.checkNotNull(transitionOptions, "Argument must not be null");
    return (TypedRequestBuilder<TranscodeType>) super.transition(transitionOptions);
  }

  @SuppressWarnings("unchecked")
  @Override
  public TypedRequestBuilder<TranscodeType> clone() {
    // The superclass clone ends in Object.clone, so the copy keeps this runtime class and the cast
    // succeeds.
    TypedRequestBuilder<TranscodeType> result =
        (TypedRequestBuilder<TranscodeType>) super.clone();
    return result;
  }

  @SuppressWarnings("unchecked")
  public BaseRequestOptions<?> applyOptions(BaseRequestOptions<?> requestOptions) {
    // Same merge as apply, but the result is declared as the base options type.
    return (TypedRequestBuilder<TranscodeType>) super.apply(requestOptions);
  }

  public BaseRequestOptions<?> copy() {
    // Delegates to clone(), so the result is a TypedRequestBuilder copy declared as the base
    // options type.
    return clone();
  }

  @SuppressWarnings("unchecked")
  @Override
  public TypedRequestBuilder<TranscodeType> decode(Class resourceClass) {
    return (TypedRequestBuilder<TranscodeType>) super.decode(resourceClass);
  }

  @SuppressWarnings("unchecked")
  @Override
  public TypedRequestBuilder<TranscodeType> diskCacheStrategy(DiskCacheStrategy strategy) {
    return (TypedRequestBuilder<TranscodeType>) super.diskCacheStrategy(strategy);
  }

  @SuppressWarnings("unchecked")
  @Override
  public TypedRequestBuilder<TranscodeType> downsample(DownsampleStrategy strategy) {
    return (TypedRequestBuilder<TranscodeType>) super.downsample(strategy);
  }

  @SuppressWarnings("unchecked")
  @Override
  public TypedRequestBuilder<TranscodeType> error(int resourceId) {
    return (TypedRequestBuilder<TranscodeType>) super.error(resourceId);
  }

  @SuppressWarnings("unchecked")
  @Override
  public TypedRequestBuilder<TranscodeType> centerCrop() {
    return (TypedRequestBuilder<TranscodeType>) super.centerCrop();
  }

  @SuppressWarnings("unchecked")
  @Override
  public TypedRequestBuilder<TranscodeType> centerInside() {
    return (TypedRequestBuilder<TranscodeType>) super.centerInside();
  }

  @SuppressWarnings("unchecked")
  @Override
  public TypedRequestBuilder<TranscodeType> circleCrop() {
    return (TypedRequestBuilder<TranscodeType>) super.circleCrop();
  }

  @SuppressWarnings("unchecked")
  @Override
  public TypedRequestBuilder<TranscodeType> transform(Transformation transformation) {
    // Goes through optionalTransform, so resource types that Glide cannot apply this
    // transformation to are left untransformed instead of raising an error.
    return (TypedRequestBuilder<TranscodeType>) optionalTransform(transformation);
  }

  @SuppressWarnings("unchecked")
  @Override
  public TypedRequestBuilder<TranscodeType> override(int width, int height) {
    // Width and height are the target size in pixels that the loaded resource is sized to.
    return (TypedRequestBuilder<TranscodeType>) super.override(width, height);
  }

  @SuppressWarnings("unchecked")
  @Override
  public TypedRequestBuilder<TranscodeType> placeholder(int resourceId) {
    return (TypedRequestBuilder<TranscodeType>) super.placeholder(resourceId);
  }

  @SuppressWarnings("unchecked")
  @Override
  public TypedRequestBuilder<TranscodeType> priority(Priority priority) {
    return (TypedRequestBuilder<TranscodeType>) super.priority(priority);
  }

  @SuppressWarnings("unchecked")
  @Override
  public TypedRequestBuilder<TranscodeType> set(Option option, Object value) {
    // Raw Option and Object parameters, so the value's type is not checked against the option at
    // compile time.
    return (TypedRequestBuilder<TranscodeType>) super.set(option, value);
  }

  @SuppressWarnings("unchecked")
  @Override
  public TypedRequestBuilder<TranscodeType> signature(Key signature) {
    return (TypedRequestBuilder<TranscodeType>) super.signature(signature);
  }

  @SuppressWarnings("unchecked")
  @Override
  public TypedRequestBuilder<TranscodeType> skipMemoryCache(boolean skip) {
    return (TypedRequestBuilder<TranscodeType>) super.skipMemoryCache(skip);
  }

  @SuppressWarnings("unchecked")
  @Override
  public TypedRequestBuilder<TranscodeType> useAnimationPool(boolean flag) {
    return (TypedRequestBuilder<TranscodeType>) super.useAnimationPool(flag);
  }

  @Override
  public TypedRequestBuilder<TranscodeType> addListener(
      RequestListener<TranscodeType> listener) {
    // Returns this directly, so the call chains on this builder without a cast.
    super.addListener(listener);
    return this;
  }
}
