/*
 * Edits either the email or the phone contact attribute, chosen by the AttributeType passed
 * through newInstance. onViewCreated picks an AttributeEditor for that type. The editor pulls the
 * attribute out of each ProfileComponents batch and later sends it to the matching
 * ProfileViewModel update call. The loaded attribute is held in profileAttributeState, which the
 * text callback and the save button both use. A saved profile navigates back, errors go to
 * showError, and an EmailSubscriptionsDialog opened as a child reports its dismissal through
 * onSubscriptionsResult.
 */
package feature.profile.home

import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import ru.valledex.lkkcomu.R
import app.attribute.field.TextAttributeViewHolder
import app.profile.ProfileComponents
import ru.valledex.lkkcomu.model.pojo.`in`.base.Attribute
import app.di.presentation.ScreenConfigurator
import profile.viewmodel.BaseFragment
import profile.viewmodel.ProfileViewModel
import app.ui.callback.CallbackBuilder
import app.ui.utils.ext.gone

class ContactEditFragment : BaseFragment(), EmailSubscriptionsDialogResult {

    companion object {

        private fun getAttribute(fragment: ContactEditFragment): Attribute? {
            return fragment.profileAttributeState
        }

        private fun getViewModel(fragment: ContactEditFragment): ProfileViewModel {
            return fragment.viewModel
        }

        /**
         * The enum name is stored under "arg-type", and onViewCreated reads it back with valueOf,
         * so the key and the name format must match on both sides.
         */
        fun newInstance(type: AttributeType): Fragment {
            return ContactEditFragment().apply {
                arguments = Bundle().apply {
                    putString("arg-type", type.name)
                }
            }
        }

        private fun setAttribute(fragment: ContactEditFragment, attribute: Attribute) {
            fragment.profileAttributeState = attribute
        }

        private fun onLoadError(fragment: ContactEditFragment, throwable: Throwable) {
            fragment.showError(throwable)
        }

        private fun onNavigationClick(fragment: ContactEditFragment, v: View) {
            getViewModel(fragment).navigateBack()
        }

        /**
         * What gets saved is the instance most recently stored by setAttribute, the same one the
         * text callback passes to setAttributeValueIfChanged.
         */
        private fun onSaveClick(fragment: ContactEditFragment, attrEditor: AttributeEditor, v: View) {
            // Nothing to save until the attribute has been loaded
            if (fragment::profileAttributeState.isInitialized) {
                attrEditor.saveAttribute(fragment.profileAttributeState)
            }
        }

        /**
         * Runs for every emission of profileSavedAction, so each successful save leaves the
         * screen.
         */
        private fun onProfileSaved(fragment: ContactEditFragment, unit: Unit) {
            getViewModel(fragment).navigateBack()
        }

    }

    init {
        ScreenConfigurator.configure(this, R.id.contactEditToolbar)
    }

    private val layoutRes: Int = R.layout.fragment_contact_edit

    /**
     * Reading this before the first non-null attribute arrives throws
     * UninitializedPropertyAccessException, which is why onSaveClick checks isInitialized first.
     */
    private lateinit var profileAttributeState: Attribute

    override fun getLayoutResource(): Int {
        return layoutRes
    }

    /**
     * EmailSubscriptionsDialog calls this from its dismiss override, because the dialog is shown
     * through childFragmentManager and this fragment is its parent.
     */
    override fun onSubscriptionsResult() {
        viewModel.resetSaveFlags()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<Toolbar>(R.id.contactEditToolbar).setNavigationOnClickListener { v -> onNavigationClick(this, v) }

        // A missing argument fails on the !!, and an unknown name makes valueOf throw
        // IllegalArgumentException.
        val attributeType = AttributeType.valueOf(requireArguments().getString("arg-type")!!)

        // The when is exhaustive over the enum, so a new AttributeType needs its own editor branch
        // here. The chosen editor is captured by both the save listener and the components
        // observer.
        val editor: AttributeEditor = when (attributeType) {
            AttributeType.EMAIL -> EmailAttributeEditor()
            AttributeType.PHONE -> PhoneAttributeEditor()
        }

        requireView().findViewById<Button>(R.id.contactEditSaveButton).setOnClickListener { onSaveClick(this, editor, it) }

        viewModel.showEmailSubscriptionsDialog.observe(viewLifecycleOwner, Observer {
            if (it != null) {
                EmailSubscriptionsDialog.show2(childFragmentManager)
            }
        })
        addDisposable(viewModel.profileSavedAction.subscribe { onProfileSaved(this, it) })
        // showError is reached only when the event is non-null and getContentIfNotHandled returns
        // a throwable.
        viewModel.errorEvent.observe(viewLifecycleOwner, Observer { event ->
            if (event != null) {
                val throwable = event.getContentIfNotHandled()
                if (throwable != null) {
                    onLoadError(this, throwable)
                }
            }
        })

        // Each batch builds a new holder over the same item view and replaces the stored
        // attribute. The tint view is hidden on every batch, even when the editor finds no
        // attribute.
        observeState(viewModel.componentsStatesBatch, { components: ProfileComponents ->
            val holder = TextAttributeViewHolder(requireView().findViewById(R.id.contactEditAttributeItem))
            val attribute: Attribute? = editor.extractAttribute(components)

            if (attribute != null) {
                setAttribute(this, attribute.copy())

                val attr = getAttribute(this)

                // attr is not null here because setAttribute ran just above. The callback reads
                // profileAttributeState when the text changes, so it acts on whatever instance a
                // later batch stored, not on attr.
                holder.bindAttribute(attr!!, CallbackBuilder.create({ _, s ->
                    getViewModel(this).setAttributeValueIfChanged(profileAttributeState, s)
                }))
            }

            requireView().findViewById<View>(R.id.item_meta_text_input_tint).gone()
        })
    }

    /**
     * Pairs reading one attribute out of ProfileComponents with the view model call that saves it.
     * There is one implementation per AttributeType.
     */
    interface AttributeEditor {

        fun saveAttribute(attribute: Attribute)

        fun extractAttribute(components: ProfileComponents): Attribute?
    }

    /**
     * Declared inner so it can reach the enclosing fragment's viewModel.
     */
    inner class PhoneAttributeEditor : AttributeEditor {

        override fun saveAttribute(attribute: Attribute) {
            getViewModel(this@ContactEditFragment).updatePhone(attribute)
        }

        override fun extractAttribute(components: ProfileComponents): Attribute? {
            return components.phone.value
        }

    }

    inner class EmailAttributeEditor : AttributeEditor {

        override fun saveAttribute(attribute: Attribute) {
            getViewModel(this@ContactEditFragment).updateEmail(attribute)
        }

        override fun extractAttribute(components: ProfileComponents): Attribute? {
            return components.email.value
        }

    }

}
