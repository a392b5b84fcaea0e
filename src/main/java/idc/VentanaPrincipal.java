/*
 * Builds the main Swing window. A top row holds server, database and collection buttons, one of
 * four work panels fills the shared middle cell, and a console pane with a clear button sits
 * below. The frame is the ActionListener for every button and for three menu items, and
 * actionPerformed routes each event by action command or by event source. Indexing runs off the
 * event thread: the index button only sets the volatile search flag, and run() polls it about once
 * a second, flushes the Console and passes each XML file found to XmlReader. Deleting, carat and
 * OCR replacement, and the settings dialogs run directly on the event thread, and each opens a new
 * MongoIDC with the names read from IniFile.
 */
package idc;

import com.garza.CheckBoxList;

import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileNotFoundException;
import java.net.UnknownHostException;
import java.util.LinkedHashMap;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.Popup;

/**
 * Ventana Principal con jLabel, jTextField,
 * jButton.
 */
public class VentanaPrincipal extends JFrame implements ActionListener, Runnable 
{

	// Mensajes de los diálogos de configuración.
	private static final String BTNSERVER_MESSAGE = "Escriba el nombre o la dirección IP del Servidor.";
	/**
	 * Like the server prompt above it, these texts are shown in the input dialogs that
	 * actionPerformed opens for the three settings buttons.
	 */
	private static final String BTNDB_MESSAGE = "Escriba el nombre de la base de datos.";
	private static final String BTNCOLL_MESSAGE = "Escriba el nombre de la colección a utilizar en la base de datos.";
	
	private JButton jbtn_Index;
	private JButton jbtn_Directory;
	private JTextField jtxt_Path;
	private JLabel jlbl_Path;

	private JTextField txtDestPath;
	private JLabel lblDestPath;

	private JLabel jlbl_Server;
	private JTextField jtxt_Server;
	private JLabel jlbl_DB;
	private JTextField jtxt_DB;
	private JLabel jlbl_Coll;
	private JTextField jtxt_Coll;

	private JFileChooser jfch_file;
	private JPanel consolePanel;
	private JPanel mainPanel;
	private JPanel addIDCPanel;
	private JPanel deleteIDCPanel;
	/**
	 * Rebuilt from the server each time the delete panel opens and after each deletion; null until
	 * the first successful build, which is why the select-all and select-none handlers test it.
	 */
	private CheckBoxList<String> chkList;
	private JButton btn_DelIDC;
	private JButton btn_SelAll;
	private JButton btn_SelNone;

	private JCheckBox chkSimulate;

	/**
	 * Shared with the worker thread in run(); writeInConsole locks on it before flushing, while
	 * the event-thread handlers call it without that lock.
	 */
	private Console console;
	private XmlReader xmlReader;
	private Thread wThread;
	private Thread xThread;

	private JPanel ModCaratPanel;
	/**
	 * Besides prompting, this label holds the chosen file path: whatever text it has when Importar
	 * is pressed is what replaceCarats receives.
	 */
	private JLabel lblModCarat;
	private JButton btnModCaratSel;
	private JButton btnModCarat;

	private JPanel ModOCRPanel;
	/**
	 * Holds the chosen Meta file path in the same way that lblModCarat does for carats.
	 */
	private JLabel lblModOCR;
	private JButton btnModOCRSel;
	private JButton btnModOCR;

	/**
	 * Kept as a field so the old scroll pane can be removed from deleteIDCPanel before
	 * addCheckBoxList replaces it; without that, both old and new lists would stay in the panel.
	 */
	private JScrollPane scrPanel;
	
	private volatile boolean search = false; //Variable true si se apretó el boton de indexación
	private JButton btnLimpiarConsola;
	private Popup popUp;

	private JButton btnServer;
	private JButton btnDB;
	private JButton btnColl;
	
	

	/**
	 * Builds every panel before showing the frame. createAddIDCPanel must run before
	 * createDelIDCPanel, because the latter registers a listener on jbtn_Directory, which only the
	 * former creates.
	 */
	public VentanaPrincipal(Console console)
	{
		super("IDC2Mongo Version 1.1.3");
		this.console = console;
		Container panel = this.getContentPane();
		panel.setLayout(new GridBagLayout());
		// The size is set before setLocationRelativeTo(null), so the 800x600 frame is centered by
		// its real size.
		this.setSize(800, 600);
		this.setResizable(false);
		this.setLocationRelativeTo(null);
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		this.createMenuBar();
		this.createConsole();
		this.createMainPanel();
		this.createAddIDCPanel();
		this.createDelIDCPanel();
		this.createModCaratPanel();
		this.createModOCRPanel();
		// Made visible last, so the first paint already contains all components.
		this.setVisible(true);
	}

	/**
	 * Worker loop meant to run on its own thread. It never returns and stops only when the JVM
	 * exits, through the close button or the Salir menu item.
	 */
	@Override
	public void run()
	{
		while (true) 
		{
			// Waits up to a second and flushes pending console text, so messages appear even when
			// no indexing is running.
			this.writeInConsole();
			if(search)
			{
				// The flag is cleared before the work starts, so a request made while indexing
				// would be picked up by the next cycle instead of being lost.
				search = false;
				this.jbtn_Index.setEnabled(false);
				this.console.setCMessage("Empezó la indexación.");
				this.writeInConsole();	
				this.indexIdcFiles();
				this.jbtn_Index.setEnabled(true);
			}
		}
	}
	
	/**
	 * Holds this frame's monitor, so wait(1000) can pause the caller for up to one second; nothing
	 * shown here notifies this object, so the wait normally runs out. It then locks the console,
	 * writes it out and wakes one thread that may be waiting on the console. An interrupt ends the
	 * wait early and is ignored.
	 */
	synchronized void writeInConsole() 
	{
		try 
		{
			wait(1000);
			synchronized (this.console) 
			{
				this.console.writeInConsole();
				console.notify();
			}
		}
		catch (InterruptedException e)
		{
		}
	}
	
	/**
     * Indexa los archivos xml de la ruta seleccionada.
     */
	private void indexIdcFiles()
	{
		try 
		{
			// The instance is not kept. Building it first means any failure, such as an unknown
			// host, ends the run before any directory is read.
			new MongoIDC(IniFile.getServerName(), IniFile.getDBName(), IniFile.getCollectionName(), this);
			console.setCMessage("Revisando directorios");
			console.writeInConsole();
			String[] extensions = { "xml" };
			String[] fileNames = { "Captura", "Carat", "IDC", "Mapeo", "Meta", "Traza" };
			// Only an exactly empty field is rejected. A path made of spaces goes on to
			// FileListing.
			if(this.jtxt_Path.getText().equals(""))
			{
				console.setCMessage("Seleccione una ruta.");
				console.writeInConsole();
			}
			else
			{
				String FilePath = jtxt_Path.getText();
				String destPath = this.txtDestPath.getText();
				// FileListing gets the root folder, the six names and the xml extension, and
				// returns file paths as strings. The destination field is not checked here and is
				// passed to every XmlReader as typed.
				FileListing files = new FileListing(FilePath, fileNames, extensions);
				List<String> xmlFiles = files.listFiles();
				if (xmlFiles.size() != 0) 
				{
					// FilePath is reused to hold each file path. An exception from any XmlReader
					// jumps to the catch blocks, so the remaining files are skipped and the finish
					// message is not printed.
					for (int x = 0; x < xmlFiles.size(); x++) 
					{
						FilePath = xmlFiles.get(x);
						XmlReader xmlReader = new XmlReader(FilePath, destPath, IniFile.getServerName(), IniFile.getDBName(), IniFile.getCollectionName(), this.console, this);
						// Runs on the current thread, so files are indexed one after another, each
						// finishing before the next begins.
						xmlReader.run();
					}
					console.setCMessage("Indexación Finalizada");
					console.writeInConsole();
				} 
				else 
				{
					// Reached when FileListing returns an empty list, for example a folder with
					// none of the expected XML files.
					console.setCMessage("Error no se encontraron los archivos \"xml\".");
					console.writeInConsole();
				}
			}	
		} 
		catch (UnknownHostException e) 
		{
			// UnknownHostException is caught before the general Exception because it is a subclass
			// of it. The message shows the server name IniFile holds at that moment.
			this.console.setCMessage("No se encontró el servidor \"" + IniFile.getServerName() + "\".");
			this.console.writeInConsole();
		}
		catch (Exception e)
		{
			this.console.setCMessage("Error general");
			this.console.writeInConsole();
		}
	}
	
	/**
	 * Each button label shows the current IniFile value. actionPerformed rewrites the label after
	 * the matching setting is saved.
	 */
	private void createMainPanel() 
	{
		// GridBagLayout stores a copy of the constraints on each add, so one constraints object
		// can be changed and reused for the next component.
		GridBagConstraints constraints = new GridBagConstraints();
		this.mainPanel = new JPanel(new GridBagLayout());
		
		btnServer = new JButton ("Servidor: " + IniFile.getServerName()); 
		btnDB = new JButton ("Mongo-DB: " + IniFile.getDBName()); 
		btnColl = new JButton ("Colección: " + IniFile.getCollectionName()); 
		
		constraints.gridx = 0;
		constraints.gridy = 0;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;
		constraints.weighty = 0.0;
		constraints.weightx = 1.0;
		constraints.anchor = GridBagConstraints.CENTER;
		constraints.fill = GridBagConstraints.NONE;
		mainPanel.add(btnServer, constraints);

		constraints.gridx = 1;
		constraints.gridy = 0;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;
		constraints.weighty = 0.0;
		constraints.weightx = 1.0;
		constraints.anchor = GridBagConstraints.CENTER;
		constraints.fill = GridBagConstraints.NONE;
		mainPanel.add(btnDB, constraints);

		constraints.gridx = 2;
		constraints.gridy = 0;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;
		constraints.weighty = 0.0;
		constraints.weightx = 1.0;
		constraints.anchor = GridBagConstraints.CENTER;
		constraints.fill = GridBagConstraints.NONE;
		mainPanel.add(btnColl, constraints);
		
		// The panel takes the frame's row 0 with weighty 0, so it keeps its preferred height and
		// the rows with weight share the rest of the 600 pixels.
		constraints.gridx = 0;
		constraints.gridy = 0;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;
		constraints.weighty = 0.0;
		constraints.weightx = 1.0;
		constraints.anchor = GridBagConstraints.CENTER;
		constraints.fill = GridBagConstraints.BOTH;
		this.add(this.mainPanel, constraints);

		constraints.weighty = 0.0;
		constraints.weightx = 0.0;

		this.mainPanel.setVisible(true);

		this.btnServer.addActionListener(this);
		this.btnDB.addActionListener(this);
		this.btnColl.addActionListener(this);
	}
	
	
	/**
	 * The console's screen component is placed in consolePanel, which sits inside a scroll pane at
	 * frame row 2, with the clear button in row 3.
	 */
	private void createConsole() 
	{
		GridBagConstraints c = new GridBagConstraints();
		this.consolePanel = new JPanel();
		JScrollPane scroller = new JScrollPane(this.consolePanel);
		this.consolePanel.setLayout(new GridBagLayout());
		// Read-only, so only the program writes to it. The clear button empties it through
		// setText.
		this.console.getScreen().setEditable(false);

		// Posicionamos los componentes con ayuda del GridBagLayout y las restricciones
		// GridBagConstrainst
		c.gridx = 0;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		c.weighty = 1.0;
		c.weightx = 1.0;
		c.anchor = GridBagConstraints.CENTER;
		c.fill = GridBagConstraints.BOTH;
		this.consolePanel.add(this.console.getScreen(), c);
		c.weighty = 0.0;
		c.weightx = 0.0;

		c.gridx = 0;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		c.weighty = 1.0;
		c.weightx = 1.0;
		c.anchor = GridBagConstraints.CENTER;
		c.fill = GridBagConstraints.BOTH;
		// weighty 1.0 lets the console share extra height with the work panel in row 1. The clear
		// button below uses 0 and keeps its own height.
		this.add(scroller, c);

		btnLimpiarConsola = new JButton("Limpiar consola");
		c.gridx = 0;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		c.weighty = 0.0;
		c.weightx = 1.0;
		c.anchor = GridBagConstraints.CENTER;
		c.fill = GridBagConstraints.BOTH;
		this.add(btnLimpiarConsola, c);

		this.consolePanel.setVisible(true);
		btnLimpiarConsola.addActionListener(this);
	}
	
	/**
     * Crea el panel de Agregar IDC.
     */
	private void createAddIDCPanel() 
	{
		GridBagConstraints constraints = new GridBagConstraints();
		this.addIDCPanel = new JPanel(new GridBagLayout());

		// The panel's own rows start at 3, but GridBagLayout gives empty rows no height, so the
		// label still appears at the top of the panel.
		this.jlbl_Path = new JLabel("Selecione la carpeta con los IDC's");
		constraints.gridx = 0;
		constraints.gridy = 3;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;
		constraints.weighty = 0.0;
		constraints.weightx = 1.0;
		constraints.anchor = GridBagConstraints.CENTER;
		constraints.fill = GridBagConstraints.NONE;
		this.addIDCPanel.add(this.jlbl_Path, constraints);

		constraints.weighty = 0.0;
		constraints.weightx = 0.0;
		this.jbtn_Directory = new JButton("Examinar..");
		constraints.gridx = 2;
		constraints.gridy = 3;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;
		constraints.weighty = 0.0;
		constraints.weightx = 1.0;
		constraints.anchor = GridBagConstraints.CENTER;
		constraints.fill = GridBagConstraints.NONE;
		this.addIDCPanel.add(this.jbtn_Directory, constraints);

		constraints.weighty = 0.0;
		constraints.weightx = 0.0;
		this.jtxt_Path = new JTextField(20);
		constraints.gridx = 1;
		constraints.gridy = 3;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;
		constraints.weighty = 0.0;
		constraints.weightx = 0.0;
		constraints.anchor = GridBagConstraints.CENTER;
		constraints.fill = GridBagConstraints.NONE;
		this.addIDCPanel.add(this.jtxt_Path, constraints);

		constraints.weighty = 0.0;
		constraints.weightx = 0.0;
		lblDestPath = new JLabel("Escriba el destino de los IDC's");
		constraints.gridx = 0;
		constraints.gridy = 4;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;
		constraints.weighty = 0.0;
		constraints.weightx = 1.0;
		constraints.anchor = GridBagConstraints.CENTER;
		constraints.fill = GridBagConstraints.NONE;
		this.addIDCPanel.add(lblDestPath, constraints);

		constraints.weighty = 0.0;
		constraints.weightx = 0.0;
		this.txtDestPath = new JTextField(20);
		constraints.gridx = 1;
		constraints.gridy = 4;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;
		constraints.weighty = 0.0;
		constraints.weightx = 0.0;
		constraints.anchor = GridBagConstraints.CENTER;
		constraints.fill = GridBagConstraints.NONE;
		this.addIDCPanel.add(this.txtDestPath, constraints);

		constraints.weighty = 0.0;
		constraints.weightx = 0.0;
		// This button's source is checked in actionPerformed, and its enabled state is switched by
		// run() while indexing.
		this.jbtn_Index = new JButton("IDC => Mongo");
		constraints.gridx = 1;
		constraints.gridy = 5;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;
		constraints.weighty = 0.0;
		constraints.weightx = 1.0;
		constraints.anchor = GridBagConstraints.CENTER;
		constraints.fill = GridBagConstraints.NONE;
		this.addIDCPanel.add(this.jbtn_Index, constraints);
		
		constraints.weighty = 0.0;
		constraints.weightx = 0.0;
		constraints.gridx = 0;
		constraints.gridy = 1;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;
		constraints.weighty = 1.0;
		constraints.weightx = 1.0;
		constraints.anchor = GridBagConstraints.CENTER;
		constraints.fill = GridBagConstraints.BOTH;
		// All four work panels are added to the same frame cell (0,1). GridBagLayout skips
		// invisible components, so the menu keeps exactly one of them visible at a time.
		this.add(addIDCPanel, constraints);
		
		constraints.weighty = 0.0;
		constraints.weightx = 0.0;

		this.jbtn_Index.addActionListener(this);
		this.jbtn_Directory.addActionListener(this);
		
		addIDCPanel.setVisible(true);
	}
	
	/**
     * Crea el panel del Borrar IDC.
     */
	private void createDelIDCPanel() 
	{
		this.deleteIDCPanel = new JPanel();
		this.deleteIDCPanel.setLayout(new GridBagLayout());

		GridBagConstraints constraints = new GridBagConstraints();

		// Applies a 5-pixel margin on every side to all controls of this panel, and to the scroll
		// pane that addCheckBoxList adds later.
		constraints.insets = new Insets(5, 5, 5, 5);

		// Starts checked.
		this.chkSimulate = new JCheckBox("Simular borrado de directorios", true);
		constraints.gridx = 0;
		constraints.gridy = 0;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;
		constraints.weighty = 0.0;
		constraints.weightx = 0.0;
		constraints.anchor = GridBagConstraints.CENTER;
		constraints.fill = GridBagConstraints.NONE;
		this.deleteIDCPanel.add(this.chkSimulate, constraints);

		this.btn_SelAll = new JButton("Seleccionar Todos");
		constraints.gridx = 0;
		constraints.gridy = 1;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;
		constraints.weighty = 0.0;
		constraints.weightx = 0.0;
		constraints.anchor = GridBagConstraints.CENTER;
		constraints.fill = GridBagConstraints.NONE;
		this.deleteIDCPanel.add(this.btn_SelAll, constraints);

		this.btn_SelNone = new JButton("Limpiar Selección");
		constraints.gridx = 0;
		constraints.gridy = 2;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;
		constraints.weighty = 0.0;
		constraints.weightx = 0.0;
		constraints.anchor = GridBagConstraints.CENTER;
		constraints.fill = GridBagConstraints.NONE;
		this.deleteIDCPanel.add(this.btn_SelNone, constraints);

		this.btn_DelIDC = new JButton("Borrar IDC");
		constraints.gridx = 0;
		constraints.gridy = 3;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;
		constraints.weighty = 0.0;
		constraints.weightx = 0.0;
		constraints.anchor = GridBagConstraints.CENTER;
		constraints.fill = GridBagConstraints.NONE;
		this.deleteIDCPanel.add(this.btn_DelIDC, constraints);

		constraints.gridx = 0;
		constraints.gridy = 1;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;
		constraints.weighty = 1.0;
		constraints.weightx = 1.0;
		constraints.anchor = GridBagConstraints.CENTER;
		constraints.fill = GridBagConstraints.BOTH;
		// Shares cell (0,1) with the other work panels. Its checkbox list is added only when
		// borrarAction first runs.
		this.add(this.deleteIDCPanel, constraints);

		constraints.weighty = 0.0;

		this.btn_DelIDC.addActionListener(this);
		this.btn_SelAll.addActionListener(this);
		this.btn_SelNone.addActionListener(this);
		// A second registration on the browse button that createAddIDCPanel already wired up.
		this.jbtn_Directory.addActionListener(this);
		
		// Stays hidden until the Borrar IDC menu item runs borrarAction.
		deleteIDCPanel.setVisible(false);
	}
	
	/**
     * Crea el panel del Modificar Carat.
     */
	private void createModCaratPanel() 
	{
		GridBagConstraints constraints = new GridBagConstraints();
		ModCaratPanel = new JPanel(new GridBagLayout());

		lblModCarat = new JLabel("Seleccione el archivo Carat.XML");
		constraints.gridx = 1;
		constraints.gridy = 1;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;
		constraints.weighty = 1.0;
		constraints.anchor = GridBagConstraints.CENTER;
		constraints.fill = GridBagConstraints.NONE;
		ModCaratPanel.add(lblModCarat, constraints);

		constraints.weighty = 0.0;
		constraints.weightx = 0.0;
		btnModCaratSel = new JButton("Examinar..");
		constraints.gridx = 1;
		constraints.gridy = 2;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;
		constraints.weighty = 1.0;
		constraints.anchor = GridBagConstraints.CENTER;
		constraints.fill = GridBagConstraints.NONE;
		ModCaratPanel.add(btnModCaratSel, constraints);

		constraints.weighty = 0.0;
		constraints.weightx = 0.0;
		
		btnModCarat = new JButton("Importar");
		constraints.gridx = 3;
		constraints.gridy = 2;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;
		constraints.weighty = 1.0;
		constraints.weightx = 1.0;
		constraints.anchor = GridBagConstraints.CENTER;
		constraints.fill = GridBagConstraints.NONE;
		// Column 2 holds nothing, and GridBagLayout gives empty columns no width, so Importar sits
		// right after the browse button's column.
		ModCaratPanel.add(btnModCarat, constraints);
		
		constraints.weighty = 0.0;
		constraints.weightx = 0.0;
		constraints.gridx = 0;
		constraints.gridy = 1;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;
		constraints.weighty = 1.0;
		constraints.weightx = 1.0;
		constraints.anchor = GridBagConstraints.CENTER;
		constraints.fill = GridBagConstraints.BOTH;
		this.add(ModCaratPanel, constraints);
		
		constraints.weighty = 0.0;
		constraints.weightx = 0.0;

		btnModCaratSel.addActionListener(this);
		btnModCarat.addActionListener(this);
		
		// Shown only by the Reemplazar Carátulas menu case in actionPerformed.
		ModCaratPanel.setVisible(false);
	}
	
	/**
     * Crea el panel del Modificar OCR-Meta.
     */
	private void createModOCRPanel() 
	{
		GridBagConstraints constraints = new GridBagConstraints();
		ModOCRPanel = new JPanel(new GridBagLayout());

		lblModOCR = new JLabel("Seleccione el archivo Meta.XML");
		constraints.gridx = 1;
		constraints.gridy = 1;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;
		constraints.weighty = 1.0;
		constraints.anchor = GridBagConstraints.CENTER;
		constraints.fill = GridBagConstraints.NONE;
		ModOCRPanel.add(lblModOCR, constraints);

		constraints.weighty = 0.0;
		constraints.weightx = 0.0;
		btnModOCRSel = new JButton("Examinar..");
		constraints.gridx = 1;
		constraints.gridy = 2;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;
		constraints.weighty = 1.0;
		constraints.anchor = GridBagConstraints.CENTER;
		constraints.fill = GridBagConstraints.NONE;
		ModOCRPanel.add(btnModOCRSel, constraints);

		constraints.weighty = 0.0;
		constraints.weightx = 0.0;
		
		btnModOCR = new JButton("Importar");
		constraints.gridx = 3;
		constraints.gridy = 2;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;
		constraints.weighty = 1.0;
		constraints.weightx = 1.0;
		constraints.anchor = GridBagConstraints.CENTER;
		// Same layout as the carat panel: label and browse button in column 1, Importar in column
		// 3.
		constraints.fill = GridBagConstraints.NONE;
		ModOCRPanel.add(btnModOCR, constraints);
		
		constraints.weighty = 0.0;
		constraints.weightx = 0.0;
		constraints.gridx = 0;
		constraints.gridy = 1;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;
		constraints.weighty = 1.0;
		constraints.weightx = 1.0;
		constraints.anchor = GridBagConstraints.CENTER;
		constraints.fill = GridBagConstraints.BOTH;
		this.add(ModOCRPanel, constraints);
		
		constraints.weighty = 0.0;
		constraints.weightx = 0.0;

		btnModOCRSel.addActionListener(this);
		btnModOCR.addActionListener(this);
		
		// Shown only by the Reemplazar Metadata menu case.
		ModOCRPanel.setVisible(false);
	}
	
	/**
     * Acciones de botones.
     * @param event ActionEvent
     */
	@Override
	public void actionPerformed(ActionEvent event) {
		String value = event.getActionCommand();
		// Menu items arrive here with their text as action command. A JButton's default command is
		// also its text, and no button label equals these cases, so buttons fall through to the
		// source checks below. A menu item text and its case label must match exactly, accent
		// included.
		switch (value) {
		case "Reemplazar Metadata":
			this.addIDCPanel.setVisible(false);
			this.deleteIDCPanel.setVisible(false);
			this.ModCaratPanel.setVisible(false);
			this.ModOCRPanel.setVisible(true);
			break;
		case "Agregar IDC":
			this.addIDCPanel.setVisible(true);
			this.deleteIDCPanel.setVisible(false);
			this.ModCaratPanel.setVisible(false);
			this.ModOCRPanel.setVisible(false);
			break;
		case "Reemplazar Carátulas":
			this.addIDCPanel.setVisible(false);
			this.deleteIDCPanel.setVisible(false);
			this.ModCaratPanel.setVisible(true);
			this.ModOCRPanel.setVisible(false);
			break;
		}
		
		// Only reachable while the delete panel is shown, after borrarAction has tried to build
		// chkList. It stays null when the first opening could not reach the server.
		if (event.getSource() == this.btn_SelAll && this.chkList != null) 
		{
			this.chkList.selectAll();
		}

		// The source checks are independent ifs, so each event runs only the block whose component
		// fired it.
		if(event.getSource() == this.btnServer)
		{
			// With null selection values the dialog shows a text field filled with the current
			// name. It returns null on cancel, which leaves the setting unchanged.
			Object serverName = JOptionPane.showInputDialog(this, BTNSERVER_MESSAGE, "Nombre del Servidor",
					JOptionPane.QUESTION_MESSAGE, null, null, IniFile.getServerName());
			if(serverName != null)
			{
				try 
				{
					// The label is updated only after IniFile accepts the name. On
					// FileNotFoundException the old label stays and the message goes to the
					// console. An empty name is accepted as typed.
					IniFile.set_serverName(serverName.toString());
					this.btnServer.setText("Servidor: " + serverName.toString());
				} 
				catch (FileNotFoundException e) 
				{
					e.printStackTrace();
					this.console.setCMessage(e.getMessage());
					this.console.writeInConsole();
				}
			}
		}
		
		if(event.getSource() == this.btnDB)
		{
			Object dbName = JOptionPane.showInputDialog(this, BTNDB_MESSAGE, "Nombre de la Base de Datos",
					JOptionPane.QUESTION_MESSAGE, null, null, IniFile.getDBName());
			if(dbName != null)
			{
				try 
				{
					// Same flow as the server name: save first, then relabel; a cancelled dialog
					// changes nothing.
					IniFile.set_dbName(dbName.toString());
					this.btnDB.setText("Mongo-DB: " + dbName.toString());
				} 
				catch (FileNotFoundException e) 
				{
					e.printStackTrace();
					this.console.setCMessage(e.getMessage());
					this.console.writeInConsole();
				}
			}
		}
		
		if(event.getSource() == this.btnColl)
		{
			Object collName = JOptionPane.showInputDialog(this, BTNCOLL_MESSAGE, "Nombre de la colección",
					JOptionPane.QUESTION_MESSAGE, null, null, IniFile.getCollectionName());
			if(collName != null)
			{
				try 
				{
					// Same save-then-relabel flow for the collection name.
					IniFile.set_collName(collName.toString());
					this.btnColl.setText("Colección: " + collName.toString());
				} 
				catch (FileNotFoundException e) 
				{
					e.printStackTrace();
					this.console.setCMessage(e.getMessage());
					this.console.writeInConsole();
				}
			}
		}
		
		if (event.getSource() == this.btn_SelNone && this.chkList != null) 
		{
			this.chkList.selectNone();
		}
		
		if(event.getSource() == this.btn_DelIDC )
		{
			// Only reachable once the delete panel has been opened by borrarAction.
			this.deleteIDCs();
		}
		
		if(event.getSource() == this.jbtn_Index )
		{
			// Only raises the flag. The thread in run() sees it after its current wait of up to
			// about a second, then disables this button while indexing.
			search = true;
		}
			
		if(event.getSource() == this.btnModCarat )
		{
			try
			{
				// Runs on the event dispatch thread, unlike indexing, so the window does not
				// repaint until replaceCarats returns. A general failure shows only the exception
				// message.
				MongoIDC mongoIDC = new MongoIDC(IniFile.getServerName(), IniFile.getDBName(), IniFile.getCollectionName(), this);
				mongoIDC.replaceCarats(lblModCarat.getText());
				console.setCMessage("Reemplazo de caratulas finalizado.");
				console.writeInConsole();
				
			} 
			catch (UnknownHostException e) 
			{
				e.printStackTrace();
				this.console.setCMessage("No se encontró el servidor \"" + IniFile.getServerName() + "\".");
				this.console.writeInConsole();
			}
			catch(Exception e)
			{
				this.console.setCMessage(e.getMessage());
				this.console.writeInConsole();
			}
		}
		
		if(event.getSource() == this.btnModOCR )
		{
			try {
				MongoIDC mongoIDC = new MongoIDC(IniFile.getServerName(), IniFile.getDBName(), IniFile.getCollectionName(), this);
				// The label text, which is the chosen Meta file path or the prompt, is passed as
				// the file to process.
				mongoIDC.replaceOCRs(lblModOCR.getText());
				console.setCMessage("Reemplazo de OCR finalizado.");
				console.writeInConsole();
				
			} 
			catch (UnknownHostException e) 
			{
				e.printStackTrace();
				this.console.setCMessage("No se encontró el servidor \"" + IniFile.getServerName() + "\".");
				this.console.writeInConsole();
			}
			catch(Exception e)
			{
				this.console.setCMessage(e.getMessage());
				this.console.writeInConsole();
			}
		}
		
		if (event.getSource() == this.btnModCaratSel) 
		{
			this.jfch_file = new JFileChooser();
			jfch_file.setCurrentDirectory(new File("."));
			jfch_file.setDialogTitle("Chooser");
			jfch_file.setFileSelectionMode(JFileChooser.FILES_ONLY);
			// Only an approved selection changes the label. Cancelling keeps the previous path or
			// prompt.
			if (jfch_file.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) 
			{
				this.lblModCarat.setText(jfch_file.getSelectedFile().getPath());
			}
		}
		
		if (event.getSource() == this.btnModOCRSel) 
		{
			this.jfch_file = new JFileChooser();
			jfch_file.setCurrentDirectory(new File("."));
			jfch_file.setDialogTitle("Chooser");
			jfch_file.setFileSelectionMode(JFileChooser.FILES_ONLY);
			if (jfch_file.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) 
			{
				this.lblModOCR.setText(jfch_file.getSelectedFile().getPath());
			}
		}
		 
		// The if/else chain means only one of these two branches can run for a given event.
		if(event.getSource() == this.btnLimpiarConsola)
		{
			this.console.getScreen().setText("");
		}
		else if (event.getSource() == this.jbtn_Directory) 
		{
			this.jfch_file = new JFileChooser();
			jfch_file.setCurrentDirectory(new File("."));
			jfch_file.setDialogTitle("Chooser");
			// Directory mode, so the path field always holds a folder, which FileListing then
			// scans.
			jfch_file.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
			if (jfch_file.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) 
			{
				this.jtxt_Path.setText(jfch_file.getSelectedFile().getPath());
			}
			// El botón tiene este listener registrado dos veces; así el segundo aviso no abre otro diálogo
			event.setSource(null);
		}
	}

	/**
     * Borrar IDC
     */
	private void deleteIDCs()
	{
		// Sends the checked names to MongoIDC and prints its returned message. It then rebuilds
		// the list from the server so deleted entries disappear. With nothing checked, it does
		// nothing and prints nothing.
		try
		{
			MongoIDC idc;

			idc = new MongoIDC(IniFile.getServerName(), IniFile.getDBName(), IniFile.getCollectionName(), this);
			List<String> Lista = this.chkList.getSelectedValueItems();
			if(Lista.size() > 0)
			{
				String message = idc.deleteIdcs(Lista);
				this.console.setCMessage(message);
				this.console.writeInConsole();
				// The old scroll pane must be removed before addCheckBoxList overwrites scrPanel,
				// or the stale list would stay in the panel.
				this.deleteIDCPanel.remove(this.scrPanel);
				this.addCheckBoxList();
				this.chkList.repaint();		
			}
		} 
		catch (UnknownHostException e)
		{
			e.printStackTrace();
			this.console.setCMessage("No se encontró el servidor \"" + IniFile.getServerName() + "\".");
			this.console.writeInConsole();
		}
		catch (Exception e) {
			// Any other failure prints only the exception's message.
			this.console.setCMessage(e.getMessage());
			this.console.writeInConsole();
		}
	}
	
	/**
	 * Exit class.
	 *
	 */
	class exitAction implements ActionListener
	{
		@Override
		public void actionPerformed(ActionEvent e)
		{
			// Ends the JVM, which also stops the endless worker loop in run().
			System.exit(0);
		}
	}
	
	/**
	 * Handler for the Borrar IDC menu item. It asks the server again each time, so the list shows
	 * the current items before the delete panel is shown.
	 */
	class borrarAction implements ActionListener
	{
		@Override
		public void actionPerformed(ActionEvent e)
		{	
			// A non-null chkList means an earlier build added scrPanel to the panel, so that pane
			// is removed before a new one is added.
			if(chkList != null)
			{
				deleteIDCPanel.remove(scrPanel);
			}
			// If this build fails, the error goes to the console and the panel is still shown,
			// with the previous list gone.
			addCheckBoxList();
			addIDCPanel.setVisible(false);
			ModCaratPanel.setVisible(false);
			ModOCRPanel.setVisible(false);
			deleteIDCPanel.setVisible(true);
		}
	}
	
    /**
     * Crea el JMenuBar, con las caracteristicas del mismo
     */
	private void createMenuBar()
	{
		// Salir and Borrar IDC get their own listener classes. The other three items go to
		// actionPerformed, which matches them by their text.
		JMenuBar jMenu_Bar = new JMenuBar();
		this.setJMenuBar(jMenu_Bar);
		
		JMenu jMenu_File = new JMenu("Archivo");
		JMenu jMenu_IDC = new JMenu("IDC");
		jMenu_Bar.add(jMenu_File);
		jMenu_Bar.add(jMenu_IDC);
		
		JMenuItem JMenuItem_Exit = new JMenuItem("Salir");
		JMenuItem JMenuItem_Add_IDC = new JMenuItem("Agregar IDC");
		JMenuItem JMenuItem_Mod_CARAT = new JMenuItem("Reemplazar Carátulas");
		JMenuItem JMenuItem_Mod_OCR = new JMenuItem("Reemplazar Metadata");
		JMenuItem JMenuItem_Delete_IDC = new JMenuItem("Borrar IDC");
		
		jMenu_File.add(JMenuItem_Exit);
		jMenu_IDC.add(JMenuItem_Add_IDC);
		jMenu_IDC.add(JMenuItem_Delete_IDC);
		jMenu_IDC.add(JMenuItem_Mod_CARAT);
		jMenu_IDC.add(JMenuItem_Mod_OCR);
		
		JMenuItem_Exit.addActionListener (new exitAction());
		// Borrar IDC is not in actionPerformed's switch, because this separate listener also has
		// to rebuild the checkbox list.
		JMenuItem_Delete_IDC.addActionListener(new borrarAction());
		
		JMenuItem_Add_IDC.addActionListener(this);
		JMenuItem_Mod_CARAT.addActionListener(this);
		JMenuItem_Mod_OCR.addActionListener(this);
	}
	
	/**
     * Carga los IDC de Mongo en la lista de selección del panel Borrar IDC.
     */
	private void addCheckBoxList()
	{
        // LinkedHashMap keeps the order in which getIDCs returns the names. A repeated name
        // collapses into one entry.
        LinkedHashMap<String, Boolean> m = new LinkedHashMap<String, Boolean>();
        MongoIDC idc;
		try 
		{
			idc = new MongoIDC(IniFile.getServerName(), IniFile.getDBName(), IniFile.getCollectionName(), this);
			List<String> IDCList = idc.getIDCs();
			for (String idcName : IDCList) {
				// Every entry starts unchecked, so a fresh list never carries over earlier
				// selections.
				m.put(idcName, false);
			}
			chkList = new CheckBoxList<String>(m);
			GridBagConstraints constraints = new GridBagConstraints();
			
			constraints.gridx = 1;
			constraints.gridy = 0;
			constraints.gridwidth = 1;
			constraints.gridheight = 1;
			constraints.weighty = 0.0;
			constraints.weightx = 0.0;
			constraints.anchor = GridBagConstraints.CENTER;
			constraints.fill = GridBagConstraints.NONE;
			this.scrPanel = new JScrollPane(this.chkList);
			// These values replace the ones just set. The list goes in column 1, spanning rows 0
			// to 3 beside the four controls, and grows to fill the panel.
			constraints.gridx = 1;
			constraints.gridy = 0;
			constraints.gridwidth = 1;
			constraints.gridheight = 4;
			constraints.weighty = 1.0;
			constraints.weightx = 1.0;
			constraints.anchor = GridBagConstraints.NORTHWEST;
			constraints.fill = GridBagConstraints.BOTH;
			this.scrPanel.setVisible(true);
			this.deleteIDCPanel.add(this.scrPanel, constraints);
			// Lays out the new list when the panel is already showing.
			this.deleteIDCPanel.revalidate();
		}
		catch (UnknownHostException e) 
		{
			// On failure, chkList and scrPanel keep their previous values, and the panel gets no
			// new list.
			e.printStackTrace();
			this.console.setCMessage("No se encontró el servidor \"" + IniFile.getServerName() + "\".");
			this.console.writeInConsole();
		}
		catch(Exception e)
		{
			this.console.setCMessage("Ocurrió un error en el servidor, o el mismo no esta funcionando.");
			this.console.writeInConsole();
		}
	}

}
