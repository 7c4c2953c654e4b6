/*
 * Builds a CategoryViewModel from the six values given at construction and from services taken
 * from the application component. create gets the user data repository and combines its remote
 * service with an asset mapper into a ContentRepository. That one object fills four of the view
 * model's constructor slots, alongside local storage, a config service, preferences and a new
 * EventHub. modelClass is not consulted, so callers must ask for CategoryViewModel or one of its
 * supertypes.
 */
package app.category.ui;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app1001.common.domain.model.cms.Page;

import app.account.AppRepository;
import app.cast.AppComponentImpl;
import app.cast.ComponentFactoryB;
import app.cast.ServiceFactory;
import app.data.ContentRepository;
import app.domain.ConfigService;
import app.events.EventHub;
import app.mika.mapper.AssetMapper;
import app.prefs.AppPreferences;
import app1001.common.data.local.datasource.LocalDataSourceImpl;

public final class PageDetailViewModelFactory implements ViewModelProvider.Factory {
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
   public final <T extends ViewModel> T create(Class<T> modelClass) {
      // The service factory inside the component supplies the app component that every dependency
      // below comes from.
      ServiceFactory serviceFactory = this.component.component;
      AppComponentImpl appComponent = serviceFactory.getAppComponent();
      // The provider's value is cast to AppRepository; any other type throws ClassCastException
      // here.
      AppRepository appRepository = (AppRepository) appComponent.userDataRepositoryProvider.get();
      // One repository serves the pages, the recommendations and the single movie or episode.
      ContentRepository repository = new ContentRepository(appRepository.getRemoteService(), (AssetMapper) appComponent.assetMapperProvider.get());
      LocalDataSourceImpl localDataSource = appComponent.localDataSource();
      // A new ConfigService around the app config repository is made on every create call.
      ConfigService configService = new ConfigService(appComponent.appConfigRepository());
      AppPreferences preferences = appComponent.getPreferences();
      // The locals are passed in the order page, title, id, typeName, sourceUrl, which differs
      // from this factory's constructor order.
      String id = this.categoryId;
      String title = this.title;
      String typeName = this.typeName;
      String sourceUrl = this.sourceUrl;
      Page page = this.page;
      // The category id is the playlist the pages are read from; sourceUrl names the layout.
      return (T) new CategoryViewModel(page, title, id, typeName, sourceUrl, repository, repository, localDataSource, configService, repository, repository, preferences, new EventHub());
   }
}
