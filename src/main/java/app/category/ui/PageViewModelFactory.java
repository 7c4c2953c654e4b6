package app.category.ui;

import androidx.lifecycle.a0_2;
import androidx.lifecycle.c0_2;

import app1001.common.domain.model.Category;
import app1001.common.domain.model.cms.Page;

import app.cast.ComponentFactoryA;
import app.prefs.AppPreferences;

public final class PageViewModelFactory implements c0_2 {
   public final Page page;
   public final String typeName;
   public final String categoryId;
   public final String title;
   public final ComponentHolder component;

   public PageViewModelFactory(ComponentHolder component, Page page, String categoryId, String title, String typeName) {
      this.component = component;
      this.page = page;
      this.categoryId = categoryId;
      this.title = title;
      this.typeName = typeName;
   }

   @Override
   public final a0_2 b(Class modelClass) {
      // typeName must exactly match a Category.Type constant name, or valueOf throws.
      Category.Type type = Category.Type.valueOf(this.typeName);
      // The cast requires the holder to be a ComponentFactoryA.
      AppPreferences preferences = ((ComponentFactoryA)this.component).component.appComponent.getPreferences();
      return new CategoryPreviewViewModel(page, categoryId, title, type, preferences);
   }
}
