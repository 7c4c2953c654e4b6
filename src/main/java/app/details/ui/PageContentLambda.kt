/*
 * Re-invokes one of four composables with arguments captured at construction, picked by branch:
 * the login screen, a program card layout, a program pager header or an input field. Each public
 * constructor fixes or takes a branch and stores its arguments in seven slots, sometimes
 * reordered. invoke casts them back in the order the target composable expects. It passes the
 * stored changed flags with the lowest bit set instead of the flags given to invoke.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package app.details.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import app.login.phone.PhoneNumberViewModel
import app1001.common.domain.model.cms.Page
import callbacks.ItemCallback
import components.ProgramComponents
import fieldconfig.FieldOptions
import focus.FieldFocus
import input.InputController
import inputfields.InputFields
import pager.PageState
import program.ProgramItemContent
import program.ProgramPage
import programpager.ProgramPager

class PageContentLambda private constructor(
    private val branch: Int,
    private val slot0: Any?,
    private val slot1: Any?,
    private val slot2: Function<*>,
    private val slot3: Any?,
    private val slot4: Any?,
    private val slot5: Any?,
    private val slot6: Any?,
    private val changed: Int
) : Function2<Composer, Int, Unit> {

  /**
   * Fixes branch 2 and stores onItemSelected in the third slot, which must be a Function, moving
   * items to the fourth. invoke swaps them back.
   */
  constructor(
      page: ProgramPage,
      pageState: PageState,
      items: ArrayList<*>,
      onItemSelected: Function1<*, *>,
      firstItemCallback: ItemCallback,
      itemContent: ProgramItemContent,
      secondItemCallback: ItemCallback,
      changed: Int
  ) : this(2, page, pageState, onItemSelected, items, firstItemCallback, itemContent, secondItemCallback, changed)

  /**
   * Fixes branch 3, which falls to the else arm. fieldFocus is stored after onChange and onAction,
   * and invoke moves it back before them.
   */
  constructor(
      modifier: Modifier,
      inputController: InputController,
      fieldFocus: FieldFocus,
      onChange: Function1<*, *>,
      onAction: Function1<*, *>,
      text: String,
      options: FieldOptions,
      changed: Int
  ) : this(3, modifier, inputController, onChange, onAction, fieldFocus, text, options, changed)

  /**
   * The private primary constructor makes this the only way to select branches 0 and 1. Any branch
   * value other than 0, 1 or 2 ends in the input field arm.
   */
  constructor(
      first: Any?,
      second: Any?,
      third: Function<*>,
      fourth: Function<*>,
      fifth: Function<*>,
      sixth: Function<*>,
      seventh: Function<*>,
      changed: Int,
      branch: Int
  ) : this(branch, first, second, third, fourth, fifth, sixth, seventh, changed)

  override fun invoke(composer: Composer, changed: Int): Unit {
    when (branch) {
        0 -> run {
            // The casts to Function1<String, Unit> and Function0<Unit> are unchecked because of
            // erasure, so a lambda of another shape fails only when the login screen calls it.
            ScreenComposables.LoginScreen(slot0 as Page, slot1 as PhoneNumberViewModel,
                    slot2 as Function1<String, Unit>, slot3 as Function1<String, Unit>,
                    slot4 as Function0<Unit>, slot5 as Function0<Unit>, slot6 as Function0<Unit>,
                    composer, updateChangedFlags(this.changed or 1))
        }
        1 -> run {
            ProgramComponents.ProgramCardLayout(slot0 as Modifier, slot1 as ComposableLambda,
                    slot2 as ComposableLambda, slot3 as ComposableLambda, slot4 as ComposableLambda,
                    slot5 as ComposableLambda, slot6 as ComposableLambda, composer,
                    updateChangedFlags(this.changed or 1))
        }
        2 -> run {
            ProgramPager.ProgramPagerHeader(slot0 as ProgramPage, slot1 as PageState, slot3 as ArrayList<*>,
                    slot2 as Function1<*, *>, slot4 as ItemCallback, slot5 as ProgramItemContent,
                    slot6 as ItemCallback, composer, updateChangedFlags(this.changed or 1))
        }
        else -> run {
            InputFields.InputField(slot0 as Modifier, slot1 as InputController, slot4 as FieldFocus,
                    slot2 as Function1<*, *>, slot3 as Function1<*, *>, slot5 as String, slot6 as FieldOptions,
                    composer, updateChangedFlags(this.changed or 1))
        }
    }
  }
}
