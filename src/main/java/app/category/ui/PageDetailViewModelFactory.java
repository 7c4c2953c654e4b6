package app.category.ui;

import androidx.lifecycle.a0_2;
import androidx.lifecycle.c0_2;

import app1001.common.domain.model.cms.Page;

import app.asset.CarouselRepository;
import app.cast.AppComponentImpl;
import app.cast.ComponentFactoryB;
import app.cast.ServiceFactory;
import app.config.coroutines.ConfigRepository;
import app.content.details.AppConfig;
import app.content.details.ContentAssetObserver;
import app.content.details.ContentCache;
import app.content.details.ContentDetailsFlows;
import app.content3.AnalyticsTracker;
import app.prefs.AppPreferences;
import app.ui.support.CacheStore;

public final class PageDetailViewModelFactory implements c0_2 {
   public final String categoryId;
   public final ComponentFactoryB component;
   public final Page page;
   public final String sourceUrl;
   public final String title;
   public final String typeName;

   public PageDetailViewModelFactory(ComponentFactoryB component, Page page, String categoryId, String title, String typeName, String sourceUrl) {
      this.component = component;
      this.page = page;
      this.categoryId = categoryId;
      this.title = title;
      this.typeName = typeName;
      this.sourceUrl = sourceUrl;
   }

   @Override
   public final a0_2 b(Class modelClass) {
      ServiceFactory serviceFactory = this.component.component;
      CarouselRepository carouselRepository = (CarouselRepository)serviceFactory.appComponent.carouselRepositoryProvider.get();
      // This carousel tracker is separate from the AnalyticsTracker the component supplies below.
      AnalyticsTracker carouselTracker = new AnalyticsTracker(carouselRepository, 3);
      AppComponentImpl appComponent = serviceFactory.appComponent;
      ContentAssetObserver assetObserver = AppComponentImpl.createContentAssetObserver(appComponent);
      CacheStore cacheStore = appComponent.getCacheStore();
      ContentCache contentCache = new ContentCache(cacheStore);
      ConfigRepository configRepository = appComponent.getConfigRepository();
      AppConfig appConfig = new AppConfig(configRepository);
      ContentDetailsFlows detailsFlows = appComponent.getContentDetailsFlows();
      AnalyticsTracker analyticsTracker = appComponent.getAnalyticsTracker();
      AppPreferences preferences = appComponent.getPreferences();
      CacheStore secondaryCacheStore = appComponent.getSecondaryCacheStore();
      String id = this.categoryId;
      String title = this.title;
      String typeName = this.typeName;
      String sourceUrl = this.sourceUrl;
      Page page = this.page;
      // Four String arguments and two AnalyticsTracker arguments share types. Swapping any of them
      // still compiles, so the order must match the constructor exactly.
      return new CategoryViewModel(page, id, title, typeName, sourceUrl, carouselTracker, assetObserver, contentCache, appConfig, detailsFlows, analyticsTracker, preferences, secondaryCacheStore);
   }
}
