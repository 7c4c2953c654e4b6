/*
 * Creates a CategoryPreviewViewModel from the page, category id, title and type name held at
 * construction, plus preferences from the application component.
 */
package app.category.ui;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app1001.common.domain.model.Category;
import app1001.common.domain.model.cms.Page;

import app.cast.ComponentFactoryA;
import app.prefs.AppPreferences;

public final class PageViewModelFactory implements ViewModelProvider.Factory {
   public final Page page;
   public final String typeName;
   public final String categoryId;
   public final String title;
   public final CategoryFactory component;

   public PageViewModelFactory(CategoryFactory component, Page page, String categoryId, String title, String typeName) {
      this.component = component;
      this.page = page;
      this.categoryId = categoryId;
      this.title = title;
      this.typeName = typeName;
   }

   @Override
   public final <T extends ViewModel> T create(Class<T> modelClass) {
      // valueOf throws IllegalArgumentException if typeName matches no Category.Type constant, and
      // NullPointerException if it is null.
      Category.Type type = Category.Type.valueOf(this.typeName);
      // The component must be a ComponentFactoryA; any other CategoryFactory fails this cast with
      // ClassCastException.
      AppPreferences preferences = ((ComponentFactoryA)this.component).component.getAppComponent().getPreferences();
      // The result is cast to the requested type without checking modelClass.
      return (T) new CategoryPreviewViewModel(page, categoryId, title, type, preferences);
   }
}
