/*
 * Displays the contents of a result container file and extracts single files from it, either from
 * a Swing window or from the command line. The open button reads the chosen container's header
 * values and records into list rows. File records become FileName rows, whose double-click reopens
 * the remembered container and copies the entry to a file picked in a save dialog. The main method
 * picks the mode from the argument count, and both modes share formatSize-free extraction through
 * the static extract helper.
 */
package evrilio.common.result;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.filechooser.FileFilter;

import evrilio.common.Common;
import evrilio.common.DllLink;
import evrilio.common.List2;
import evrilio.common.SmartList;

public class ResultContainerExplorator extends JFrame {

    private final JPanel buttonPanel;
    private final JList<Object> contentList;
    /**
     * Set as soon as the open dialog is approved, before the container is read, and used again by
     * the double-click handler to reopen the same file for every extraction; null until a
     * container has been chosen.
     */
    private File lastOpenedContainer = null;
    private static final String VERSION = "1.1";

    public ResultContainerExplorator() {
        this.setSize(800, 800);
        this.setTitle("Result container explorator v" + VERSION + " by Jean Martin");
        this.setLocationRelativeTo(null);
        // Swing does nothing on close by itself; the window listener below routes the exit through
        // Common.exit with status 0.
        this.setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        this.setResizable(false);
        this.addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                Common.exit(0);
            }
        });
        this.contentList = new JList<>();
        this.contentList.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                // Only a left double-click on a selected row acts; rows that are plain strings
                // (header lines, free space, unknown records, errors) fail the instanceof check
                // below and do nothing.
                if (SwingUtilities.isLeftMouseButton(e)
                        && e.getClickCount() == 2
                        && ResultContainerExplorator.this.contentList.getSelectedIndex() > -1) {
                    try {
                        Object object = ResultContainerExplorator.this.contentList.getSelectedValue();
                        if (object instanceof FileName) {
                            String fileName = ((FileName) object).fileName;
                            // The container is reopened from disk for each extraction and closed
                            // in the finally block, so no handle stays open between clicks.
                            ResultContainer resultContainer = new ResultContainer(ResultContainerExplorator.this.lastOpenedContainer);
                            try {
                                // If the name is not found in the container, no save dialog
                                // appears.
                                if (resultContainer.fileExists(fileName)) {
                                    JFileChooser fileChooser = new JFileChooser();
                                    fileChooser.setSelectedFile(new File(fileName));
                                    int result = fileChooser.showSaveDialog(ResultContainerExplorator.this);
                                    if (result == JFileChooser.APPROVE_OPTION) {
                                        ResultContainerExplorator.extract(resultContainer, fileName, fileChooser.getSelectedFile());
                                    }
                                }
                            } finally {
                                resultContainer.close();
                            }
                        }
                    } catch (IOException ex) {
                        ex.printStackTrace();
                    }
                }
            }
        });
        JPanel mainPanel = new JPanel(new BorderLayout());
        this.setContentPane(mainPanel);
        this.buttonPanel = new JPanel();
        mainPanel.add(this.buttonPanel, BorderLayout.NORTH);
        mainPanel.add(this.contentList, BorderLayout.CENTER);
        JButton openButton = new JButton("Ouvrir un conteneur...");
        this.buttonPanel.add(openButton);
        openButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                JFileChooser fileChooser = new JFileChooser();
                fileChooser.setFileFilter(new FileFilter() {
                    @Override
                    public boolean accept(File f) {
                        // Accepts directories, so the user can navigate, and files whose name ends
                        // in r in any letter case.
                        return f.isDirectory() || (f.isFile() && f.getName().toLowerCase(Locale.ROOT).endsWith("r"));
                    }

                    @Override
                    public String getDescription() {
                        return "Fichiers conteneurs de résultats";
                    }
                });
                // With the catch-all filter removed, only directories and matching files can be
                // listed.
                fileChooser.setAcceptAllFileFilterUsed(false);
                int result = fileChooser.showOpenDialog(ResultContainerExplorator.this);
                if (result == JFileChooser.APPROVE_OPTION) {
                    // Rows are gathered first and copied into a fresh model only after the
                    // container is closed, so a failure part-way still shows the rows read so far,
                    // followed by the exception text.
                    List2<Object> lines = new SmartList<>();
                    ResultContainer resultContainer = null;
                    try {
                        ResultContainerExplorator.this.lastOpenedContainer = fileChooser.getSelectedFile();
                        resultContainer = new ResultContainer(ResultContainerExplorator.this.lastOpenedContainer);
                        lines.add("Emplacement du conteneur : " + resultContainer.getAbsoluteStorePath());
                        lines.add("Taille du conteneur : " + formatSize(resultContainer.length()) + " octets");
                        lines.add("Version du conteneur : " + resultContainer.getFormatVersion());
                        lines.add("Extension du logiciel : " + resultContainer.getSoftwareExtension());
                        lines.add("Version du logiciel : " + resultContainer.getSoftwareVersion());
                        lines.add("Nombre d'enregistrements : " + resultContainer.getRecordCount());
                        for (ResultRecord resultRecord : resultContainer.getResultRecords()) {
                            if (resultRecord instanceof ResultEmptySpace) {
                                lines.add("Espace libre de " + formatSize(((ResultEmptySpace) resultRecord).getTotalSize()) + " octets");
                            } else if (resultRecord instanceof ResultFile) {
                                ResultFile resultFile = ((ResultFile) resultRecord);
                                // Wrapping in FileName lets the list show this long description
                                // while the double-click handler recovers the raw contained name.
                                // The percentage is (1 - ratio) * 100 truncated to int, so a ratio
                                // of 0.256 gives 74%.
                                lines.add(new FileName("Fichier (" + resultFile.getStorageMethod() + ") \"" + resultFile.getFileName()
                                        + "\" de " + formatSize(resultFile.getOriginalFileSize())
                                        + " octet(s) initialement, compressé en " + formatSize(resultFile.getContentSize())
                                        + " octets plus " + formatSize(resultFile.getHeaderSize())
                                        + " octets d'en-tête pour un taux de compression de " + (int) ((1.0 - resultFile.getCompressionRatio()) * 100.0) + "%", resultFile.getFileName()));
                            } else {
                                lines.add("Enregistrement inconnu");
                            }
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        lines.add(ex.toString());
                    } finally {
                        // A failure while closing is swallowed so it cannot replace the listing
                        // already built.
                        try {
                            if (resultContainer != null) {
                                resultContainer.close();
                            }
                        } catch (IOException ignored) {
                        }
                    }
                    DefaultListModel<Object> model = new DefaultListModel<>();
                    for (Object line : lines) {
                        model.addElement(line);
                    }
                    ResultContainerExplorator.this.contentList.setModel(model);
                    ((JPanel) ResultContainerExplorator.this.contentList.getParent()).revalidate();
                    // The hint label is added to the top panel after the first successful open
                    // dialog, when the panel holds only the open button.
                    if (ResultContainerExplorator.this.buttonPanel.getComponentCount() == 1) {
                        ResultContainerExplorator.this.buttonPanel.add(new JLabel("(Double-cliquer sur un fichier de la liste pour l'extraire du conteneur)"));
                    }
                    ResultContainerExplorator.this.buttonPanel.revalidate();
                }
            }
        });
        setVisible(true);
    }

    /**
     * Writes a non-negative size with a space between groups of three digits. For 1234567 the loop
     * yields 567, then 234, then 1, prepending each group to give "1 234 567". Zero and negative
     * values skip the loop and return "0".
     */
    private static String formatSize(long size) {
        String writtenSize = "";
        long remainingSize = size;
        long part;
        while (remainingSize > 0) {
            // Groupes de trois chiffres, du moins significatif au plus significatif
            part = remainingSize / 1000L;
            remainingSize = remainingSize - 1000L * part;
            String partAsString = String.valueOf(remainingSize);
            // Only groups with more digits to their left are padded to three digits; the most
            // significant group, reached when part is 0, keeps its own width, so 1005 gives "1
            // 005".
            if (part > 0L && partAsString.length() < 3) {
                if (partAsString.length() == 1) {
                    partAsString = "00" + partAsString;
                } else {
                    partAsString = "0" + partAsString;
                }
            }
            writtenSize = partAsString + (writtenSize.isEmpty() ? "" : " ") + writtenSize;
            remainingSize = part;
        }
        if (writtenSize.isEmpty()) {
            writtenSize = "0";
        }
        return writtenSize;
    }

    /**
     * Copies the named entry into the target file in 16384-byte chunks until read returns -1. The
     * target file is created or overwritten before the entry is opened, and both streams are
     * closed in the finally block whether or not the copy succeeds.
     */
    private static void extract(ResultContainer resultContainer, String containedFileName, File extractedFile) throws IOException {
        FileOutputStream fileOutputStream = null;
        InputStream inputStream = null;
        try {
            fileOutputStream = new FileOutputStream(extractedFile);
            inputStream = resultContainer.getFileInputStream(containedFileName);
            byte[] buffer = new byte[16384];
            int count;
            while ((count = inputStream.read(buffer)) > -1) {
                fileOutputStream.write(buffer, 0, count);
            }
        } finally {
            if (inputStream != null) {
                inputStream.close();
            }
            if (fileOutputStream != null) {
                fileOutputStream.close();
            }
        }
    }

    /**
     * Exactly three arguments (container path, contained file name, destination) run a one-shot
     * extraction without any window; any other argument count, including none, opens the graphical
     * explorer.
     */
    public static void main(String[] args) {
        Thread.setDefaultUncaughtExceptionHandler(Common.DEFAULT_UNCAUGHT_EXCEPTION_HANDLER);
        Common.init(ResultContainerExplorator.class.getSimpleName(), VERSION);
        DllLink.logout();
        ResultFormat.setSoftwareExtension("---");
        ResultFormat.setSoftwareVersion(VERSION);
        if (args.length == 3) {
            String containerAddress = args[0];
            String fileName = args[1];
            String extractionLocation = args[2];
            ResultContainer resultContainer = null;
            try {
                resultContainer = new ResultContainer(new File(containerAddress));
                File extractedFile = new File(extractionLocation);
                // A name absent from the container produces neither a file nor the log line.
                if (resultContainer.fileExists(fileName)) {
                    // An existing directory as destination gets the contained name appended, so
                    // destination out with name a.txt is written to the absolute path of out
                    // followed by the separator and a.txt.
                    if (extractedFile.isDirectory()) {
                        extractedFile = new File(extractedFile.getAbsolutePath() + File.separator + fileName);
                        extract(resultContainer, fileName, extractedFile);
                    } else {
                        extract(resultContainer, fileName, extractedFile);
                    }
                    Common.getLogger().info("File " + extractedFile.getAbsolutePath() + " extracted");
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    if (resultContainer != null) {
                        resultContainer.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } else {
            // Sans arguments d'extraction : ouverture de l'interface graphique
            try {
                // Mettre le look du système
                UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The frame is built on the event dispatch thread, and its constructor makes it
            // visible itself.
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    new ResultContainerExplorator();
                }
            });
        }
    }

    /**
     * List row for a file record: toString supplies the displayed description, while fileName
     * keeps the exact name passed back to the container for extraction.
     */
    private static class FileName {

        private final String message;
        private final String fileName;

        private FileName(String message, String fileName) {
            this.message = message;
            this.fileName = fileName;
        }

        @Override
        public String toString() {
            return this.message;
        }
    }
}
