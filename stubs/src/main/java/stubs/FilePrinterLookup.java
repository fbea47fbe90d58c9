// Stand-in for a default printer, which these machines lack: its print service appends each job's
// bytes to a file (the system property printer.file, else printed.out in the working folder) and
// reports the job done to its listeners. An empty printer.file stands for a host with no default printer. Registered in META-INF/services; the JDK asks its own
// platform lookup first, so a real default printer keeps being used.
package stubs;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import javax.print.Doc;
import javax.print.DocFlavor;
import javax.print.DocPrintJob;
import javax.print.MultiDocPrintService;
import javax.print.PrintException;
import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.print.ServiceUIFactory;
import javax.print.attribute.Attribute;
import javax.print.attribute.AttributeSet;
import javax.print.attribute.HashPrintJobAttributeSet;
import javax.print.attribute.HashPrintServiceAttributeSet;
import javax.print.attribute.PrintJobAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.PrintServiceAttribute;
import javax.print.attribute.PrintServiceAttributeSet;
import javax.print.event.PrintJobAttributeListener;
import javax.print.event.PrintJobEvent;
import javax.print.event.PrintJobListener;
import javax.print.event.PrintServiceAttributeListener;

public class FilePrinterLookup extends PrintServiceLookup {
    private final PrintService printer = new FilePrinter();

    /**
     * The flavour and attributes are ignored: the one printer is always returned, whereas
     * PrintServiceLookup's contract returns only services that support them.
     */
    @Override
    public PrintService[] getPrintServices(DocFlavor flavor, AttributeSet attributes) {
        return getPrintServices();
    }

    @Override
    public PrintService[] getPrintServices() {
        return new PrintService[] {printer};
    }

    @Override
    public MultiDocPrintService[] getMultiDocPrintServices(DocFlavor[] flavors, AttributeSet attributes) {
        return new MultiDocPrintService[0];
    }

    @Override
    public PrintService getDefaultPrintService() {
        return System.getProperty("printer.file", "printed.out").isEmpty() ? null : printer;
    }

    /** Takes any document flavour and any attributes. */
    static class FilePrinter implements PrintService {
        @Override
        public String getName() {
            return "Stand-in file printer";
        }

        @Override
        public DocPrintJob createPrintJob() {
            return new FilePrintJob(this);
        }

        @Override
        public void addPrintServiceAttributeListener(PrintServiceAttributeListener listener) {
        }

        @Override
        public void removePrintServiceAttributeListener(PrintServiceAttributeListener listener) {
        }

        @Override
        public PrintServiceAttributeSet getAttributes() {
            return new HashPrintServiceAttributeSet();
        }

        @Override
        public <T extends PrintServiceAttribute> T getAttribute(Class<T> category) {
            return null;
        }

        @Override
        public DocFlavor[] getSupportedDocFlavors() {
            return new DocFlavor[] {DocFlavor.INPUT_STREAM.AUTOSENSE};
        }

        @Override
        public boolean isDocFlavorSupported(DocFlavor flavor) {
            // Every flavour counts as supported, although getSupportedDocFlavors lists only
            // AUTOSENSE; the same goes for attribute categories and values below.
            return true;
        }

        @Override
        public Class<?>[] getSupportedAttributeCategories() {
            return new Class<?>[0];
        }

        @Override
        public boolean isAttributeCategorySupported(Class<? extends Attribute> category) {
            return true;
        }

        @Override
        public Object getDefaultAttributeValue(Class<? extends Attribute> category) {
            return null;
        }

        @Override
        public Object getSupportedAttributeValues(Class<? extends Attribute> category, DocFlavor flavor, AttributeSet attributes) {
            return null;
        }

        @Override
        public boolean isAttributeValueSupported(Attribute attribute, DocFlavor flavor, AttributeSet attributes) {
            return true;
        }

        @Override
        public AttributeSet getUnsupportedAttributes(DocFlavor flavor, AttributeSet attributes) {
            return null;
        }

        @Override
        public ServiceUIFactory getServiceUIFactory() {
            return null;
        }
    }

    static class FilePrintJob implements DocPrintJob {
        private final PrintService printer;
        private final List<PrintJobListener> listeners = new ArrayList<>();

        FilePrintJob(PrintService printer) {
            this.printer = printer;
        }

        @Override
        public PrintService getPrintService() {
            return printer;
        }

        @Override
        public PrintJobAttributeSet getAttributes() {
            return new HashPrintJobAttributeSet();
        }

        @Override
        public void addPrintJobListener(PrintJobListener listener) {
            listeners.add(listener);
        }

        @Override
        public void removePrintJobListener(PrintJobListener listener) {
            listeners.remove(listener);
        }

        @Override
        public void addPrintJobAttributeListener(PrintJobAttributeListener listener, PrintJobAttributeSet attributes) {
        }

        @Override
        public void removePrintJobAttributeListener(PrintJobAttributeListener listener) {
        }

        /** Appends the document's bytes to the printer file, then reports the job done. */
        @Override
        public void print(Doc doc, PrintRequestAttributeSet attributes) throws PrintException {
            // The job appends, so two prints under one printer.file accumulate in one file. The
            // property is read when print runs, not when the lookup is made.
            try (OutputStream out = new FileOutputStream(System.getProperty("printer.file", "printed.out"), true)) {
                InputStream in = doc.getStreamForBytes();
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            } catch (IOException e) {
                throw new PrintException(e);
            }
            for (PrintJobListener listener : listeners) {
                listener.printDataTransferCompleted(new PrintJobEvent(this, PrintJobEvent.DATA_TRANSFER_COMPLETE));
                listener.printJobCompleted(new PrintJobEvent(this, PrintJobEvent.JOB_COMPLETE));
                listener.printJobNoMoreEvents(new PrintJobEvent(this, PrintJobEvent.NO_MORE_EVENTS));
            }
        }
    }
}
