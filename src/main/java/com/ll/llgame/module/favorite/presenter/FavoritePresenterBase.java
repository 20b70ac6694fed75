/*
 * Gives each favorites presenter a delegate that forwards getCallback to the attached provider on
 * every call, so the provider's lifecycle is read as each request is built.
 */
package com.ll.llgame.module.favorite.presenter;

import com.proto.model.net.PageLifecycle;
import com.ll.llgame.module.favorite.contract.FavoriteCallbacks;

public abstract class FavoritePresenterBase implements FavoriteCallbacks.ActionCallback {

  protected ProviderWrapper delegate;

  public void attachProvider(FavoriteCallbacks.RequestProvider provider) {
    // Each call replaces the delegate; a null provider fails only once getCallback is called.
    delegate = new ProviderWrapper();
    delegate.setProvider(provider);
  }

  class ProviderWrapper implements FavoriteCallbacks.RequestProvider {
    private FavoriteCallbacks.RequestProvider provider;

    public void setProvider(FavoriteCallbacks.RequestProvider provider) {
      this.provider = provider;
    }

    @Override
    public PageLifecycle getCallback() {
      return provider.getCallback();
    }
  }
}
