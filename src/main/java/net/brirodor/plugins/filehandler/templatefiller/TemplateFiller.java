/*
 * Swing panel for a template archive: a toolbar with reload and expand buttons and a variant
 * selector, with the selected variant's own controls in the centre. setFile loads the archive's
 * TemplateInfo, lists its variants sorted by name, selects the first, and records the file and its
 * modification time in the helper's state. Switching variants first copies the old variant's
 * control values back into it, so each variant keeps its inputs while hidden. ExpandAction reads
 * the source file and active variant from here, and the helper's editable and modified flags drive
 * the button state.
 */
package net.brirodor.plugins.filehandler.templatefiller;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.Comparator;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JToolBar;

import net.brirodor.gui.DesktopApplication;
import net.brirodor.gui.widget.ComponentFactory;
import net.brirodor.gui.widget.FileEditorActionReload;
import net.brirodor.util.Logger;

import org.xml.sax.SAXException;

public class TemplateFiller extends JPanel {
	
	private static final Logger logger = Logger.getLogger(TemplateFiller.class);

	private static final long serialVersionUID = -6105472829137935373L;
	
	/**
	 * Holds the file, editable and modified state; it is created with this panel, before the
	 * buttons exist.
	 */
	private final TemplateFillerHelper mHelper;
	
	private TemplateInfo mData;
	
	private final JComboBox<TemplateSpec> mVariants;
	private final ItemListener mVariantSelectionListener;
	
	private TemplateSpec mActiveVariant;
	private Component mActiveViewUI;
	
	private final JButton mReloadBtn;
	/**
	 * Captured once, so the modified marker is appended to the original text rather than piling up
	 * " *" on each update.
	 */
	private final String mReloadBtnText;
	private final JButton mExpandBtn;

	public TemplateFiller() {
		super();

		this.setLayout(new BorderLayout());
		
		mHelper = new TemplateFillerHelper(this);
		mHelper.getWriteableState().setEditable(true);
		mHelper.getWriteableState().setModified(false);
		
		JToolBar toolbar = new JToolBar();
		toolbar.setFloatable(false);
		toolbar.setRollover(true);
		
		ComponentFactory compFactory = new ComponentFactory(this.getClass(), this);
		JLabel variantsLabel = compFactory.createLabel("variant", null);
		mVariants = new JComboBox<TemplateSpec>();
		mVariants.setEditable(false);
		// JComboBox fires for both deselection and selection; the identity check in selectVariant
		// turns the repeated call into a no-op.
		mVariantSelectionListener = new ItemListener() {
			@Override
			public void itemStateChanged(ItemEvent pEvent) {
				selectVariant((TemplateSpec) mVariants.getSelectedItem());
			} //itemStateChanged()
		};
		
		FileEditorActionReload reloadAction = new FileEditorActionReload(mHelper);
		ExpandAction expandAction = new ExpandAction(this);
		
		mReloadBtn = new JButton(reloadAction);
		mReloadBtnText = mReloadBtn.getText();
		mExpandBtn = new JButton(expandAction);
		
		toolbar.add(mReloadBtn);
		toolbar.addSeparator();
		toolbar.add(mExpandBtn);
		toolbar.addSeparator();
		toolbar.add(variantsLabel);
		toolbar.add(Box.createHorizontalStrut(5));
		toolbar.add(mVariants);
		
		DesktopApplication.getDesktopInstance().displayHelpTextInStatusbarForActionItemsOf(toolbar);
		
		updateButtonState();
		
		add(toolbar, BorderLayout.NORTH);
	} //TemplateFiller()
	
	public final boolean isEditable() {
		return mHelper.getState().isEditable();
	} //isEditable()
	
	public final void setEditable(boolean pEditable) {
		if (this.isEditable() != pEditable) {
			mHelper.getWriteableState().setEditable(pEditable);
			updateButtonState();
		} //if
	} //setEditable()
	
	public final boolean isModified() {
		return mHelper.getState().isModified();
	} //isModified()

	/*package*/ void setModified(boolean pModified) {
		if (this.isModified() != pModified) {
			mHelper.getWriteableState().setModified(pModified);
			updateButtonState();
		} //if
	} //setModified()

	/*package*/ void updateButtonState() {
		mReloadBtn.setText(mReloadBtnText + (this.isModified() ? " *" : ""));
		// Expanding is allowed only while editable, so read-only files keep the button disabled.
		mExpandBtn.setEnabled(this.isEditable());
	} //updateButtonState()

	public final File getSourceFile() {
		return mHelper.getState().getFile();
	} //getSourceFile()

	public void setFile(File pFile) throws IOException {
	    // The old variant's controls are removed up front; selectVariant then finds mActiveViewUI
	    // already null and does not remove them again.
	    if (mActiveViewUI != null) {
	        this.remove(mActiveViewUI);
	        mActiveViewUI = null;
	    } //if
		// The listener is detached while the combo box is emptied and refilled, so intermediate
		// selection events do not switch variants; it is reattached before the explicit
		// selectVariant call.
		mVariants.removeItemListener(mVariantSelectionListener);
		mVariants.removeAllItems();
		try {
		    mData = TemplateInfoLoader.loadFrom(pFile);
		    TemplateSpec[] variantsWrk = new TemplateSpec[mData.getVariants().size()];
		    mData.getVariants().toArray(variantsWrk);
		    Arrays.sort(variantsWrk, new Comparator<TemplateSpec>() {
		        @Override
				public int compare(TemplateSpec pTemplateSpec0, TemplateSpec pTemplateSpec1) {
		            return pTemplateSpec0.getName().compareTo(pTemplateSpec1.getName());
		        } //compare()
		    });
		    for (TemplateSpec variant : variantsWrk) {
		        mVariants.addItem(variant);
		    } //for
		    mVariants.addItemListener(mVariantSelectionListener);
	        // An archive without variants selects null, which leaves the centre empty and
	        // getActiveVariant null, so ExpandAction does nothing.
	        selectVariant(variantsWrk.length > 0 ? variantsWrk[0] : null);
	        mHelper.getWriteableState().setFile(pFile);
	        mHelper.getWriteableState().setTimeOfLoadedVersion(pFile.lastModified());
	        mHelper.getWriteableState().setModified(false);
	        updateButtonState();
		} catch (SAXException ex) {
			throw new IOException (ex.getMessage(), ex);
		} catch (TemplateException ex) {
			throw new IOException (ex.getMessage(), ex);
		} //catch
	} //setFile()
	
	private void selectVariant(TemplateSpec pVariant) {
	    if (logger.isDebugEnabled()) {
	        logger.debug("selected variant " + pVariant);
	    } //if
	    if (mActiveVariant != pVariant) {
	        // A failing read of the old controls is logged and ignored, so switching variants
	        // never fails.
	        if (mActiveVariant != null) {
	            try {
	                mActiveVariant.getVariablesFromGUI();
	            } catch (TemplateException ex) {
	                logger.warn("ignoring invalid value in controls: " + ex);
	            } //catch
	            if (mActiveViewUI != null) {
		            this.remove(mActiveViewUI);
		            mActiveViewUI = null;
	            } //if
	        } //if
	        mActiveVariant = pVariant;
	        if (mActiveVariant != null) {
		        mActiveViewUI = mActiveVariant.getGUI(this);
		        if (mActiveViewUI != null) {
		            this.add(mActiveViewUI, BorderLayout.CENTER);
		        } //if
		        // Values are pushed after the GUI is added, so a newly shown variant displays what
		        // it held when last hidden.
		        mActiveVariant.putVariablesToGUI();
	        } //if
	        // Needed after adding or removing a child so Swing lays out and redraws the centre.
	        revalidate();
	        repaint();
	    } //if
	} //selectVariant()
	
	public final TemplateSpec getActiveVariant() {
	    return mActiveVariant;
	} //getActiveVariant()

} //class TemplateFiller
