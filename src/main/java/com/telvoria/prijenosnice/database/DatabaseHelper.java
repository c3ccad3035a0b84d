/*
 * Wraps the app's SQL Server access in static methods. Each call opens a fresh JDBC connection
 * from the connection string in GlobalVariables, runs its statements and closes the connection
 * again. Lookups that feed adapters return a MatrixCursor synchronously, and the login, biometric
 * and setup checks return booleans the same way. The other methods queue their work on one shared
 * single-thread executor and report through a DatabaseCallback posted to the main looper, so those
 * calls run one after another in submission order. Paged reads detect the server's major version
 * and run either OFFSET/FETCH or a ROW_NUMBER common table expression through sp_executesql. Most
 * queries on MPrenos and MPrenosS filter on BrojPoduzeca 1 and the BrojSklad from
 * GlobalVariables.getBrojMaloprodaje(), and most of those also filter on the server's current
 * year.
 */
package com.telvoria.prijenosnice.database;

import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.telvoria.prijenosnice.BuildConfig;
import com.telvoria.prijenosnice.GlobalVariables;
import com.telvoria.prijenosnice.aprijenosnice.Prijenosnica;
import com.telvoria.prijenosnice.aprijenosnice.PrijenosnicaStavke;
import com.telvoria.prijenosnice.artikal.Artikal;
import com.telvoria.prijenosnice.postavke.DialogHelper;
import com.telvoria.prijenosnice.postavke.Util;
import com.telvoria.prijenosnice.stanjeuskl.StanjeArtikla;
import com.telvoria.prijenosnice.stanjeuskl.SumResult;

import java.sql.Connection;
import java.sql.Date;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * Holds no instance state; only the two static fields below are shared, and every asynchronous
 * method uses both of them.
 */
public class DatabaseHelper {
    /**
     * One worker thread serves every asynchronous method. A slow query therefore delays each call
     * queued after it, and a delete queued before a reload always finishes before that reload
     * starts.
     */
    private static final ExecutorService executorService = Executors.newSingleThreadExecutor();
    /**
     * Bound to the main looper, so every callback posted here runs on the UI thread; worker code
     * never calls a callback directly.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Each asynchronous method here posts either onSuccess or onError through mainHandler, so both
     * run on the main thread. getHTMLPrijenosnice can follow an onSuccess that throws with a later
     * onError.
     */
    public interface DatabaseCallback<T> {
        void onSuccess(T result);
        void onError(Exception error);
    }

    /**
     * Reads the connection string again on every call, so a changed setting in GlobalVariables
     * applies to the next query without a restart. DriverManager.setLoginTimeout is process-wide,
     * so the three seconds set here also apply to later DriverManager connections elsewhere.
     */
    private static Connection getConnection() throws SQLException {
        String connectionString = GlobalVariables.getInstance().getConnString();
        DriverManager.setLoginTimeout(3);
        return DriverManager.getConnection(connectionString);
    }

    /**
     * Runs on the calling thread and blocks it for the whole round trip. The MatrixCursor gets a
     * synthetic _id column because Android cursor adapters require one. Only active articles of
     * firm 1 are returned, sorted by name.
     */
    public static Cursor getArtikliPoNazivu(String naziv) {
        String sql = "SELECT ŠifraMat,NazivMat FROM SifMat WHERE BrojPoduzeca=1 AND NazivMat LIKE ? AND (NEAKTIVAN=0 OR NEAKTIVAN IS NULL) ORDER BY NazivMat ASC";
        MatrixCursor matrixCursor = new MatrixCursor(
                new String[]{"_id", "ŠifraMat", "NazivMat"}
        );
        // On any failure, including a refused connection, the cursor is returned as filled so far,
        // which is empty if the query never ran. The caller cannot tell an error from no matches
        // except through the log.
        try (Connection conn = getConnection();
             PreparedStatement stmt = conn.prepareStatement(sql)) {
            // The text is wrapped as %naziv%, so 'lak' matches anywhere in NazivMat. Any % or _
            // the user types also acts as a wildcard, and a null naziv becomes the pattern %null%.
            stmt.setString(1, "%" + naziv + "%");

            int i = 0;
            try (ResultSet rs = stmt.executeQuery()) {
                while (rs.next()) {
                    String sifraMat = rs.getString("ŠifraMat");
                    String nazivMaterijala = rs.getString("NazivMat");
                    // _id is only the row position 0, 1, 2 in the sorted result, not a database
                    // key, so it differs between searches.
                    matrixCursor.addRow(new Object[]{i++, sifraMat, nazivMaterijala});
                }
            }
        } catch (Exception e) {
            Log.e("getArtikliPoNazivu", "Greška:" + e.getMessage());
            return matrixCursor;
        }

        return matrixCursor;
    }

    /**
     * Same lookup as getArtikliPoNazivu, but the pattern is tested against SifMat.BarCode only;
     * extra codes in SIFMATBC are not searched here, unlike in getAllArtikli. A partial scan such
     * as 385 matches every barcode that contains it.
     */
    public static Cursor getArtikliPoBarCodu(String kod) {
        String sql = "SELECT ŠifraMat,NazivMat FROM SifMat WHERE BrojPoduzeca=1 AND BarCode LIKE ? AND (NEAKTIVAN=0 OR NEAKTIVAN IS NULL) ORDER BY NazivMat ASC";
        MatrixCursor matrixCursor = new MatrixCursor(
                new String[]{"_id", "ŠifraMat", "NazivMat"}
        );
        try (Connection conn = getConnection();
             PreparedStatement stmt = conn.prepareStatement(sql)) {
            stmt.setString(1, "%" + kod + "%");
            int i = 0;
            try (ResultSet rs = stmt.executeQuery()) {
                while (rs.next()) {
                    String sifraMat = rs.getString("ŠifraMat");
                    String nazivMaterijala = rs.getString("NazivMat");
                    matrixCursor.addRow(new Object[]{i++, sifraMat, nazivMaterijala});
                }
            }
        } catch (Exception e) {
            Log.e("getArtikliPoNazivu", "Greška:" + e.getMessage());
            return matrixCursor;
        }

        return matrixCursor;
    }

    /**
     * Partner search on Komitent.ImeKomit1 with the same %…% matching and the same
     * empty-cursor-on-error behaviour. This query has no BrojPoduzeca condition and skips rows
     * whose Neaktivan is non-zero.
     */
    public static Cursor getKomitenti(String ime) {
        String sql = "SELECT SifKomit, ImeKomit1 FROM Komitent WHERE ImeKomit1 LIKE ? AND (Neaktivan=0 OR Neaktivan IS NULL) ORDER BY ImeKomit1 ASC";
        MatrixCursor matrixCursor = new MatrixCursor(
                new String[]{"_id", "SifKomit", "ImeKomit1"}
        );
        try (Connection conn = getConnection();
             PreparedStatement stmt = conn.prepareStatement(sql)) {
            stmt.setString(1, "%" + ime + "%");
            int i = 0;
            try (ResultSet rs = stmt.executeQuery()) {
                while (rs.next()) {
                    String sifKomit = rs.getString("SifKomit");
                    String imeKomit1 = rs.getString("ImeKomit1");
                    matrixCursor.addRow(new Object[]{i++, sifKomit, imeKomit1});
                }
            }
        } catch (Exception e) {
            Log.e("getKomitenti()", "Greška:" + e.getMessage());
            return matrixCursor;
        }

        return matrixCursor;
    }

    /**
     * Loads one page of active firm-1 articles on the shared executor. Each text filter is wrapped
     * as %value%. An empty filter becomes %%, which matches any non-NULL value but never NULL, and
     * a null filter becomes %null%. sortByNaziv is unboxed, so it must not be null.
     */
    public static void getAllArtikli(int offset, int fetch,String nazivMat, String barCode, String sifraMat, Boolean sortByNaziv, DatabaseCallback<List<Artikal>> callback) {
        executorService.execute(() -> {
            List<Artikal> artikli = new ArrayList<>();

            // Only these two fixed column names ever reach the SQL text, because ORDER BY cannot
            // take a bound parameter.
            String orderBy = sortByNaziv ? "NazivMat" : "ŠifraMat";
            // The major version is the text before the first dot of
            // SERVERPROPERTY('ProductVersion'): 15.0.2000.5 gives 15 and takes the OFFSET/FETCH
            // branch, while 10.50.6000.34 gives 10 and takes the ROW_NUMBER branch. OFFSET/FETCH
            // exists only from SQL Server 2012, whose major version is 11.
            String sql ="DECLARE @SQLVersion INT; " +
                    "DECLARE @SQL NVARCHAR(MAX); " +
                    "DECLARE @ParamDef NVARCHAR(MAX); " +
                    "SELECT @SQLVersion = CAST(LEFT(CAST(SERVERPROPERTY('ProductVersion') AS NVARCHAR), " +
                    "CHARINDEX('.', CAST(SERVERPROPERTY('ProductVersion') AS NVARCHAR)) - 1) AS INT); " +
                    // Definiraj parametre koji trebaju biti sigurni
                    "SET @ParamDef = N'@SearchPattern NVARCHAR(100),@SearchBarCode NVARCHAR(20),@SearchSifraMat NVARCHAR(20), @Offset INT, @Fetch INT'; " +
                    "SET @SQL = CASE " +
                    "WHEN @SQLVersion >=11 THEN " +
                    // 2012+ sintaksa - koristi OFFSET/FETCH
                    "N'SELECT S.ŠifraMat,S.NazivMat,S.BarCode,S.JedMjere,S.MPC,S.CijenaMat AS VPC," +
                    "CASE WHEN S.URLAdresa='''' THEN '''' ELSE CASE WHEN S.SaURLPrefixom=1 THEN C.URLPrefix+S.URLAdresa ELSE S.URLAdresa END " +
                    "END AS UrlVeza FROM SifMat S " +
                    "INNER JOIN dbo.Config C ON C.BrojPoduzeca=S.BrojPoduzeca " +
                    "WHERE S.BrojPoduzeca = 1 AND (S.NEAKTIVAN = 0 OR S.NEAKTIVAN IS NULL) " +
                    "AND S.NazivMat LIKE @SearchPattern " +
                    "AND (S.BarCode LIKE @SearchBarCode OR S.ŠifraMat IN (SELECT ŠifraMat FROM dbo.SIFMATBC BC WHERE BC.BrojPoduzeca=1 AND BC.ŠifraMat=S.ŠifraMat AND BC.BarCode LIKE @SearchBarCode)) AND S.ŠifraMat LIKE @SearchSifraMat " +
                    "ORDER BY S." + orderBy + " " +
                    "OFFSET @Offset ROWS FETCH NEXT @Fetch ROWS ONLY' " +
                    "ELSE " +
                    // 2008 i stariji - koristi ROW_NUMBER()
                    "N'WITH CTE AS ( " +
                    "SELECT S.ŠifraMat,S.NazivMat,S.BarCode,S.JedMjere,S.MPC,S.CijenaMat AS VPC," +
                    "CASE WHEN S.URLAdresa='''' THEN '''' ELSE CASE WHEN S.SaURLPrefixom=1 THEN C.URLPrefix+S.URLAdresa ELSE S.URLAdresa END END AS UrlVeza, " +
                    "ROW_NUMBER() OVER (ORDER BY " + orderBy + ") AS RowNum " +
                    "FROM SifMat S " +
                    "INNER JOIN dbo.Config C ON C.BrojPoduzeca=S.BrojPoduzeca " +
                    "WHERE S.BrojPoduzeca = 1 AND (S.NEAKTIVAN = 0 OR S.NEAKTIVAN IS NULL) " +
                    "AND S.NazivMat LIKE @SearchPattern AND (S.BarCode LIKE @SearchBarCode OR S.ŠifraMat IN (SELECT ŠifraMat FROM dbo.SIFMATBC BC WHERE BC.BrojPoduzeca=1 AND BC.ŠifraMat=S.ŠifraMat AND BC.BarCode LIKE @SearchBarCode)) AND S.ŠifraMat LIKE @SearchSifraMat " +
                    ") " +
                    "SELECT ŠifraMat, NazivMat, BarCode,JedMjere,MPC,VPC,UrlVeza FROM CTE " +
                    "WHERE RowNum BETWEEN @Offset + 1 AND @Offset + @Fetch' " +
                    "END; " +
                    // Sada prosljeđuješ parametre za LIKE i paginaciju
                    "EXEC sp_executesql @SQL, @ParamDef, ?, ?, ?, ?, ?;";

            // The SELECT lives inside an N'...' literal run by sp_executesql, so each quote in it
            // is doubled; '''' in the Java text becomes '', an empty string, in the dynamic query.
            // UrlVeza is empty when URLAdresa is empty. Otherwise it is Config.URLPrefix plus
            // URLAdresa when SaURLPrefixom is 1, else URLAdresa alone.
            try (Connection conn = getConnection();
                 PreparedStatement stmt = conn.prepareStatement(sql)) {

                // Postavi parametre
                stmt.setString(1, "%" + nazivMat + "%");
                // The barcode pattern is tested against SifMat.BarCode and against every SIFMATBC
                // code of the same article, so an article is found by any of its codes. The five
                // markers follow the @ParamDef order: name, barcode, code, offset, fetch.
                stmt.setString(2, "%" + barCode + "%");
                stmt.setString(3, "%" + sifraMat + "%");
                // offset is the number of rows to skip and fetch the page size in both branches.
                // With offset 20 and fetch 10, newer servers run OFFSET 20 ROWS FETCH NEXT 10, and
                // older ones select RowNum BETWEEN 21 AND 30, which are the same ten rows.
                stmt.setInt(4, offset);
                stmt.setInt(5, fetch);

                try (ResultSet rs = stmt.executeQuery()) {
                    while (rs.next()) {
                        // CijenaMat arrives under the alias VPC. getDouble turns a NULL MPC or VPC
                        // into 0.0.
                        Artikal artikal = new Artikal(rs.getString("ŠifraMat"), rs.getString("NazivMat"),rs.getString("BarCode"),rs.getString("JedMjere"),rs.getDouble("VPC"),rs.getDouble("MPC"),rs.getString("UrlVeza"));
                        artikli.add(artikal);
                    }
                }

                // The list is completed on the worker thread before it is posted, so the UI never
                // receives a half-filled page.
                mainHandler.post(() -> callback.onSuccess(artikli));

            } catch (Exception e) {
                Log.e("getAllArtikli()", "Greška:" + e.getMessage());
                // Any exception, including a login that exceeds the three-second limit, goes to
                // onError. Rows read before the failure are dropped, not delivered.
                mainHandler.post(() -> callback.onError(e));
            }
        });
    }

    /**
     * Pages document headers from dbo.MPrenos for the current BrojSklad within an inclusive date
     * range, highest Broj first, using the same version switch as getAllArtikli. This query has no
     * year filter, so a range spanning two years returns documents of both. The inner joins leave
     * out any header whose BrojSklad or ŠifraKom has no Komitent row.
     */
    public static void getAllPrijenosnice(int offset, int fetch,
                                                   Date datumOd,Date datumDo,
                                                   DatabaseCallback<List<Prijenosnica>> callback) {
        executorService.execute(() -> {
            List<Prijenosnica> prijenosnice = new ArrayList<>();

            // Inside the dynamic literal, '' '' becomes ' ', so NazivKupca is ImeKomit1, a space
            // and ImeKomit2. With SQL Server's default null handling, a NULL ImeKomit2 makes the
            // whole NazivKupca NULL.
            String sql ="DECLARE @SQLVersion INT; " +
                    "DECLARE @SQL NVARCHAR(MAX); " +
                    "DECLARE @ParamDef NVARCHAR(MAX); " +
                    "SELECT @SQLVersion = CAST(LEFT(CAST(SERVERPROPERTY('ProductVersion') AS NVARCHAR), " +
                    "CHARINDEX('.', CAST(SERVERPROPERTY('ProductVersion') AS NVARCHAR)) - 1) AS INT); " +
                    // Definiraj parametre koji trebaju biti sigurni
                    "SET @ParamDef = N'@BrojSklad INT,@DatumOd DATE,@DatumDo DATE,@Offset INT,@Fetch INT'; " +
                    "SET @SQL = CASE " +
                    "WHEN @SQLVersion >=11 THEN " +
                    // 2012+ sintaksa - koristi OFFSET/FETCH
                    "N'SELECT M.Broj,M.GodinaKnj,M.BrojSklad,M.ŠifraKom,M.Datum,K.ImeKomit1 + '' '' + K.ImeKomit2 AS NazivKupca," +
                    "SK.ImeKomit1 AS ImeSkladišta,M.Opis1,M.Opis2,M.Zavrsena,M.Napomena,M.Veza,M.Status,M.ZaEDI,M.Obradio,K.Email,C.Email AS EMailFirme FROM dbo.MPrenos AS M " +
                    "INNER JOIN Komitent AS SK ON M.BrojSklad=SK.SifKomit INNER JOIN Komitent AS K ON M.ŠifraKom=K.SifKomit " +
                    "INNER JOIN dbo.Config C ON C.BrojPoduzeca=M.BrojPoduzeca " +
                    "WHERE M.BrojPoduzeca = 1 AND M.BrojSklad = @BrojSklad AND M.Datum >= @DatumOd AND M.Datum <= @DatumDo " +
                    Util.dajSqlZaOperateraPravSkl("M.",false) +
                    " ORDER BY M.Broj DESC " +
                    "OFFSET @Offset ROWS FETCH NEXT @Fetch ROWS ONLY' " +
                    "ELSE " +
                    // 2008 i stariji - koristi ROW_NUMBER()
                    "N'WITH CTE AS ( " +
                    "SELECT M.Broj, M.GodinaKnj, M.BrojSklad, M.ŠifraKom, M.Datum, K.ImeKomit1 + '' '' + K.ImeKomit2 AS NazivKupca, " +
                    "SK.ImeKomit1 AS ImeSkladišta, M.Opis1, M.Opis2, M.Zavrsena, M.Napomena, M.Veza, M.Status, M.ZaEDI, M.Obradio,K.Email,C.Email as EMailFirme," +
                    " ROW_NUMBER() OVER (ORDER BY M.Broj DESC) AS RowNum FROM dbo.MPrenos AS M " +
                    "INNER JOIN Komitent AS SK ON M.BrojSklad = SK.SifKomit INNER JOIN Komitent AS K ON M.ŠifraKom = K.SifKomit " +
                    "INNER JOIN dbo.Config C ON C.BrojPoduzeca=M.BrojPoduzeca " +
                    "WHERE M.BrojPoduzeca = 1 AND M.BrojSklad = @BrojSklad AND M.Datum >= @DatumOd AND M.Datum <= @DatumDo " +
                    Util.dajSqlZaOperateraPravSkl("M.",false) +
                    ") " +
                    "SELECT Broj,GodinaKnj,BrojSklad,ŠifraKom,Datum,NazivKupca,ImeSkladišta,Opis1,Opis2,Zavrsena,Napomena,Veza,Status,ZaEDI,Obradio,Email,EMailFirme FROM CTE " +
                    "WHERE RowNum BETWEEN @Offset + 1 AND @Offset + @Fetch' " +
                    "END; " +
                    "EXEC sp_executesql @SQL, @ParamDef, ?, ?, ?, ?, ?;";

            // @BrojSklad comes from GlobalVariables.getBrojMaloprodaje(), so the list follows the
            // warehouse currently selected in the app. The text from Util.dajSqlZaOperateraPravSkl
            // sits inside the N'...' literal, so any quote it contains must already be doubled.
            // The paged queries all pass false to it, while getSumuKoličineIVrijednosti, whose SQL
            // runs directly, passes true.
            try (Connection conn = getConnection();
                 PreparedStatement stmt = conn.prepareStatement(sql)) {

                // Postavi parametre
                stmt.setInt(1, GlobalVariables.getInstance().getBrojMaloprodaje());
                // Going through String.valueOf and Date.valueOf keeps only the year-month-day text
                // and drops any time of day held in the date's milliseconds. A null datumOd or
                // datumDo becomes the text null, which Date.valueOf rejects with
                // IllegalArgumentException, and that reaches onError.
                stmt.setDate(2, java.sql.Date.valueOf(String.valueOf(datumOd)));
                stmt.setDate(3, java.sql.Date.valueOf(String.valueOf(datumDo)));
                stmt.setInt(4, offset);
                stmt.setInt(5, fetch);

                try (ResultSet rs = stmt.executeQuery()) {
                    while (rs.next()) {
                        // getDate returns null for a NULL Datum. getInt and getBoolean turn a NULL
                        // ŠifraKom, Zavrsena or ZaEDI into 0 or false.
                        Prijenosnica prijenosnica = new Prijenosnica(rs.getInt("Broj"),rs.getInt("ŠifraKom"),rs.getString("NazivKupca"), rs.getString("ImeSkladišta"), rs.getDate("Datum"),rs.getString("Opis1"),rs.getString("Opis2"),rs.getBoolean("Zavrsena"),rs.getBoolean("ZaEDI"), rs.getString("Obradio"),rs.getString("Email"),rs.getString("EmailFirme"));
                        prijenosnice.add(prijenosnica);
                    }
                }

                mainHandler.post(() -> callback.onSuccess(prijenosnice));

            } catch (Exception e) {
                Log.e("getAllStanjeArtikala()", "Greška:" + e.getMessage());
                mainHandler.post(() -> callback.onError(e));
            }
        });
    }

    /**
     * Builds an HTML view of one document of the current year and BrojSklad. The query returns one
     * row per item, ordered by RedniBroj, and each row repeats the firm, header, partner and place
     * data. There is no paging or version switch, so every item is read. The inner joins drop
     * items missing from SIFMAT, and they drop everything when the partner's postal code has no
     * PTTMJESTA row.
     */
    public static void getHTMLPrijenosnice(int broj, DatabaseCallback<String> callback) {
        executorService.execute(() -> {
            String sql = // Definisanje SQL-a za dinamičko izvršavanje
                    "DECLARE @SQL NVARCHAR(MAX); " +
                            // Definisanje parametara za sp_executesql
                            "DECLARE @ParamDef NVARCHAR(MAX); " +
                            // Postavljanje tipova i imena parametara
                            "SET @ParamDef = N'@BrojSklad INT,@Broj INT'; " +
                            // Definisanje SQL upita kao string unutar SQL varijable
                            "SET @SQL =N'" +
                            "SELECT C.NazivFirme,C.Adresa1 AS AdresaFirme,C.PTTBroj AS PTTBrojFirme,C.MjestoRada AS MjestoFirme,C.Telefon1 as TelefonFirme,C.Email AS EMailFirme," +
                            "M.Broj,M.GodinaKnj,M.BrojSklad,M.ŠifraKom,M.Datum,K.ImeKomit1 + '' '' + K.ImeKomit2 AS NazivKupca,K.AdresaKom,K.PTTBROJKOM,MJ.MJESTOKOM,SK.ImeKomit1 AS ImeSkladišta," +
                            "M.Opis1,M.Opis2,M.Zavrsena,M.Napomena,M.Veza,M.Status,M.ZaEDI,M.Obradio,K.Email,C.Email AS EMailFirme,MS.SifraMat,S.NazivMat,MS.Količina,MS.RedniBroj," +
                            "S.CijenaMat AS VPC,S.MPC,S.JedMjere FROM dbo.MPrenos AS M " +
                            "INNER JOIN dbo.MPrenosS AS MS ON M.BrojPoduzeca=MS.BrojPoduzeca AND M.Broj=MS.Broj AND M.GodinaKnj=MS.GodinaKnj AND M.BrojSklad=MS.BrojSklad " +
                            "INNER JOIN dbo.SIFMAT AS S ON MS.BrojPoduzeca=S.BrojPoduzeca AND MS.SifraMat=S.ŠifraMat " +
                            "INNER JOIN Komitent AS SK ON M.BrojSklad=SK.SifKomit INNER JOIN Komitent AS K ON M.ŠifraKom=K.SifKomit " +
                            "INNER JOIN dbo.PTTMJESTA AS MJ ON K.PTTBROJKOM = MJ.PTTBROJKOM " +
                            "INNER JOIN dbo.Config C ON C.BrojPoduzeca=M.BrojPoduzeca " +
                            "WHERE M.BrojPoduzeca=1 AND M.GodinaKnj=YEAR(GETDATE()) AND M.BrojSklad = @BrojSklad AND M.Broj=@Broj " +
                            "ORDER BY MS.RedniBroj ASC" +
                            "'" +
                            // Izvršavanje dinamičkog SQL-a
                            "EXEC sp_executesql @SQL, @ParamDef, ?, ?;";


            // Only two markers are bound, @BrojSklad and then @Broj, in the order of @ParamDef.
            try (Connection conn = getConnection();
                 PreparedStatement stmt = conn.prepareStatement(sql)) {

                // Postavi parametre
                stmt.setInt(1, GlobalVariables.getInstance().getBrojMaloprodaje());
                stmt.setInt(2, broj);

                try (ResultSet rs = stmt.executeQuery()) {
                    // The HTML is built on the worker thread while the ResultSet is still open, so
                    // Util.buildHtmlZaPrijenosnicu has to read every row before this block closes
                    // the set. An unknown broj gives it an empty result set.
                    String html = Util.buildHtmlZaPrijenosnicu(rs,broj);
                    // An exception thrown by onSuccess itself is caught on the main thread and
                    // passed to onError through a second post. The caller can therefore see
                    // onSuccess start and then receive onError.
                    mainHandler.post(() -> {
                        try {
                            callback.onSuccess(html);
                        } catch (Exception e) {
                            Log.e("getHTMLPrijenosnice()", "Greška:" + e.getMessage());
                            mainHandler.post(() -> callback.onError(e));
                        }
                    });
                }

            } catch (Exception e) {
                Log.e("getHTMLPrijenosnice()", "Greška:" + e.getMessage());
                mainHandler.post(() -> callback.onError(e));
            }
        });
    }

    /**
     * Pages the item rows of one document from dbo.MPrenosS, highest RedniBroj first, for the
     * current year and BrojSklad. Each display flag chooses a real column or a constant, so the
     * result always has the same column names and the mapping below reads them all. For example,
     * prikazVPC false gives 0.0 AS VPC and prikazMPC false gives 0.0 AS MPC. prikazDatumVrijeme
     * false gives a NULL DatumVrijeme, read back as null, and an empty Uređaj.
     */
    public static void getAllPrijenosniceS(int offset, int fetch,
                                          long broj,
                                          boolean prikazStanje,
                                          boolean vezaNaRadniSklad,
                                          boolean prikazZadnjuNabavnuCijenuNaSkl,
                                          boolean prikazVPC,
                                          boolean prikazMPC,
                                          boolean prikazUrlVezu,
                                          boolean prikazDatumVrijeme,
                                          DatabaseCallback<List<PrijenosnicaStavke>> callback) {
        executorService.execute(() -> {
            List<PrijenosnicaStavke> prijenosniceS = new ArrayList<>();

            // Util.dajSqlStanjeSkl is pasted directly after M.Operater and before the ZadNabCj
            // expression with no comma added here. Its text must therefore supply both separating
            // commas and a column named StanjeUSkl, which the older-server outer SELECT and the
            // row mapping both read. vezaNaRadniSklad picks its second argument, R or M.
            String sql ="DECLARE @SQLVersion INT; " +
                    "DECLARE @SQL NVARCHAR(MAX); " +
                    "DECLARE @ParamDef NVARCHAR(MAX); " +
                    "SELECT @SQLVersion = CAST(LEFT(CAST(SERVERPROPERTY('ProductVersion') AS NVARCHAR), " +
                    "CHARINDEX('.', CAST(SERVERPROPERTY('ProductVersion') AS NVARCHAR)) - 1) AS INT); " +
                    // Definiraj parametre koji trebaju biti sigurni
                    "SET @ParamDef = N'@BrojSklad INT, @Broj INT, @Offset INT, @Fetch INT'; " +
                    "SET @SQL = CASE " +
                    "WHEN @SQLVersion >=11 THEN " +
                    // 2012+ sintaksa - koristi OFFSET/FETCH
                    "N'SELECT M.SifraMat,S.NazivMat,S.JedMjere,M.Količina, M.Rabat, M.RedniBroj, M.Broj,M.Operater" +
                    Util.dajSqlStanjeSkl(prikazStanje,(vezaNaRadniSklad ? "R" : "M")) +
                    (!prikazZadnjuNabavnuCijenuNaSkl ? "0 AS " : "S.") + "ZadNabCj," +
                    (!prikazVPC ? "0.0" : "S.CijenaMat") + " AS VPC," +
                    (!prikazMPC ? "0.0 AS " : "S.") + "MPC," +
                    (!prikazUrlVezu ? "'''" +
                            "'" : "CASE WHEN S.URLAdresa='''' THEN '''' ELSE CASE WHEN S.SaURLPrefixom=1 THEN C.URLPrefix+S.URLAdresa ELSE S.URLAdresa END " +
                            "END") + " AS UrlVeza," +
                            (prikazDatumVrijeme ? "M.DatumVrijeme,ISNULL(M.Uređaj,'''') AS Uređaj" : "NULL AS DatumVrijeme,'''' AS Uređaj") +
                            " FROM dbo.MPrenosS AS M " +
                    "INNER JOIN SIFMAT AS S ON M.SifraMat=S.ŠifraMat AND M.BrojPoduzeca=S.BrojPoduzeca " +
                    "INNER JOIN dbo.Config AS C ON C.BrojPoduzeca=S.BrojPoduzeca " +
                    "WHERE M.BrojPoduzeca = 1 AND M.GodinaKnj = YEAR(GETDATE()) AND M.BrojSklad = @BrojSklad AND M.Broj = @Broj " +
                    Util.dajSqlZaOperateraPravSkl("M.",false) +
                    "ORDER BY M.RedniBroj DESC " +
                    "OFFSET @Offset ROWS FETCH NEXT @Fetch ROWS ONLY' " +
                    "ELSE " +
                    // 2008 i stariji - koristi ROW_NUMBER()
                    "N'WITH CTE AS ( SELECT M.SifraMat,S.NazivMat,S.JedMjere,M.Količina, M.Rabat, M.RedniBroj,M.Broj,M.Operater" +
                    Util.dajSqlStanjeSkl(prikazStanje,(vezaNaRadniSklad ? "R" : "M")) +
                    (!prikazZadnjuNabavnuCijenuNaSkl ? "0 AS " : "S.") + "ZadNabCj," +
                    (!prikazVPC ? "0.0" : "S.CijenaMat") + " AS VPC," +
                    (!prikazMPC ? "0.0 AS " : "S.") + "MPC," +
                    (!prikazUrlVezu ? "'''" +
                            "'" : "CASE WHEN S.URLAdresa='''' THEN '''' ELSE CASE WHEN S.SaURLPrefixom=1 THEN C.URLPrefix+S.URLAdresa ELSE S.URLAdresa END " +
                            "END") + " AS UrlVeza," +
                            (prikazDatumVrijeme ? "M.DatumVrijeme,ISNULL(M.Uređaj,'''') AS Uređaj" : "NULL AS DatumVrijeme,'''' AS Uređaj") +
                            ", ROW_NUMBER() OVER (ORDER BY M.RedniBroj DESC) AS RowNum " +
                            "FROM dbo.MPrenosS AS M " +
                            "INNER JOIN SIFMAT AS S ON M.SifraMat=S.ŠifraMat AND M.BrojPoduzeca=S.BrojPoduzeca " +
                            "INNER JOIN dbo.Config AS C ON C.BrojPoduzeca=S.BrojPoduzeca " +
                            "WHERE M.BrojPoduzeca = 1 AND M.GodinaKnj = YEAR(GETDATE()) AND M.BrojSklad = @BrojSklad AND M.Broj = @Broj " +
                            Util.dajSqlZaOperateraPravSkl("M.",false) +
                            ") " +
                            "SELECT SifraMat,NazivMat,JedMjere,Količina,Rabat,RedniBroj,Broj,Operater,StanjeUSkl,VPC,MPC,UrlVeza,ZadNabCj,DatumVrijeme,Uređaj FROM CTE " +
                            "WHERE RowNum BETWEEN @Offset + 1 AND @Offset + @Fetch' " +
                            "END; " +
                            "EXEC sp_executesql @SQL, @ParamDef, ?, ?, ?, ?;";

            // Four markers are bound in @ParamDef order: @BrojSklad, @Broj, @Offset, @Fetch. broj
            // is a long but @Broj is declared INT, so a value outside the INT range fails on the
            // server and reaches onError.
            try (Connection conn = getConnection();
                 PreparedStatement stmt = conn.prepareStatement(sql)) {

                // Postavi parametre
                stmt.setInt(1, GlobalVariables.getInstance().getBrojMaloprodaje());
                stmt.setLong(2, broj);
                stmt.setInt(3, offset);
                stmt.setInt(4, fetch);

                // ZadNabCj is either S.ZadNabCj or the constant 0, depending on
                // prikazZadnjuNabavnuCijenuNaSkl. Either way getDouble yields a number, and NULL
                // reads as 0.0.
                try (ResultSet rs = stmt.executeQuery()) {
                    while (rs.next()) {
                        // The column names here must match the aliases above exactly, including
                        // diacritics as in Količina and Uređaj. JDBC column lookup ignores case
                        // but not spelling.
                        PrijenosnicaStavke stavka = new PrijenosnicaStavke(rs.getInt("Broj"),rs.getString("SifraMat"),rs.getString("NazivMat"),rs.getDouble("Količina"),rs.getLong("RedniBroj"),
                                rs.getString("Operater"), rs.getFloat("Rabat"),rs.getString("JedMjere"),rs.getDouble("StanjeUSkl"), rs.getDouble("ZadNabCj"),rs.getTimestamp("DatumVrijeme"),rs.getString("Uređaj"), rs.getDouble("VPC"), rs.getDouble("MPC"), rs.getString("UrlVeza"));
                        prijenosniceS.add(stavka);
                    }
                }

                mainHandler.post(() -> callback.onSuccess(prijenosniceS));

            } catch (Exception e) {
                Log.e("getAllStanjeArtikala()", "Greška:" + e.getMessage());
                mainHandler.post(() -> callback.onError(e));
            }
        });
    }

    /**
     * Deletes the header only when no MPrenosS rows exist for the same number, year and BrojSklad;
     * the NOT EXISTS test and the delete form one statement. onSuccess(false) covers both a header
     * that still has items and a number that does not exist, so items have to be removed first.
     */
    public static void deletePrijenosnica(int broj, DatabaseCallback<Boolean> callback) {
        executorService.execute(() -> {
            String sql = "DELETE FROM dbo.MPrenos WHERE BrojPoduzeca=1 AND Broj=? and Godinaknj=YEAR(GETDATE()) and BrojSklad=? AND NOT EXISTS(SELECT Broj FROM dbo.MPrenosS WHERE BrojPoduzeca=1 AND Broj=? and Godinaknj=YEAR(GETDATE()) and BrojSklad=?)";
            try (Connection conn = getConnection();
                 PreparedStatement stmt = conn.prepareStatement(sql)) {

                // Broj and BrojSklad are bound twice, first for the header and then for the item
                // subquery, in the order the markers appear.
                stmt.setInt(1, broj);
                stmt.setInt(2, GlobalVariables.getInstance().getBrojMaloprodaje());
                stmt.setInt(3, broj);
                stmt.setInt(4, GlobalVariables.getInstance().getBrojMaloprodaje());

                int rowsAffected = stmt.executeUpdate();
                mainHandler.post(() -> callback.onSuccess(rowsAffected > 0));

            } catch (Exception e) {
                Log.e("deletePrijenosnica()", "Greška:" + e.getMessage());
                mainHandler.post(() -> callback.onError(e));
            }
        });
    }

    /**
     * Removes one item by RedniBroj alone, with no firm, year or BrojSklad condition. The caller
     * has to pass a RedniBroj taken from this document's rows as getAllPrijenosniceS returns them.
     */
    public static void deletePrijenosnicaS(long redniBroj, DatabaseCallback<Boolean> callback) {
        executorService.execute(() -> {
            String sql = "DELETE FROM dbo.MPrenosS WHERE RedniBroj=?";
            try (Connection conn = getConnection();
                 PreparedStatement stmt = conn.prepareStatement(sql)) {

                stmt.setLong(1, redniBroj);

                int rowsAffected = stmt.executeUpdate();
                mainHandler.post(() -> callback.onSuccess(rowsAffected > 0));

            } catch (Exception e) {
                Log.e("deletePrijenosnica()", "Greška:" + e.getMessage());
                mainHandler.post(() -> callback.onError(e));
            }
        });
    }
    /**
     * Deletes several items in one statement from a comma-separated list. For example, "12, 15,20"
     * splits into three pieces, the SQL becomes IN (?,?,?), and the trimmed texts 12, 15 and 20
     * are bound as strings for the server to compare with RedniBroj. An empty input still yields
     * one empty piece and one bound empty string. True means at least one row was deleted, not all
     * of them.
     */
    public static void deletePrijenosnicaSRedniBrojIn(String redniBrojIn, DatabaseCallback<Boolean> callback) {
        executorService.execute(() -> {
            String[] redniBrojevi = redniBrojIn.split(",");
            String sql = "DELETE FROM dbo.MPrenosS WHERE RedniBroj IN (" + String.join(",", Collections.nCopies(redniBrojevi.length, "?")) + ")";
            try (Connection conn = getConnection();
                 PreparedStatement stmt = conn.prepareStatement(sql)) {

                for (int i = 0; i < redniBrojevi.length; i++) stmt.setString(i + 1, redniBrojevi[i].trim());

                int rowsAffected = stmt.executeUpdate();
                mainHandler.post(() -> callback.onSuccess(rowsAffected > 0));

            } catch (Exception e) {
                Log.e("deletePrijenosnica()", "Greška:" + e.getMessage());
                mainHandler.post(() -> callback.onError(e));
            }
        });
    }

    /**
     * Deletes the firm-1 article with this code outright; onSuccess(false) means no row had that
     * ŠifraMat.
     */
    public static void deleteArtikal(String sifraArtikla, DatabaseCallback<Boolean> callback) {
        executorService.execute(() -> {
            String sql = "DELETE FROM SifMat WHERE BrojPoduzeca=1 AND ŠifraMat = ?";

            try (Connection conn = getConnection();
                 PreparedStatement stmt = conn.prepareStatement(sql)) {

                stmt.setString(1, sifraArtikla);

                int rowsAffected = stmt.executeUpdate();
                mainHandler.post(() -> callback.onSuccess(rowsAffected > 0));

            } catch (Exception e) {
                Log.e("DeleteArtikal()", "Greška:" + e.getMessage());
                mainHandler.post(() -> callback.onError(e));
            }
        });
    }

    /**
     * Changes only NazivMat and BarCode of the article with the given ŠifraMat. Prices, unit, URL
     * and the extra codes in SIFMATBC stay as they are.
     */
    public static void updateArtikal(Artikal artikal, DatabaseCallback<Boolean> callback) {
        executorService.execute(() -> {
            String sql = "UPDATE SifMat SET NazivMat = ?, BarCode = ? WHERE BrojPoduzeca=1 AND ŠifraMat = ?";

            try (Connection conn = getConnection();
                 PreparedStatement stmt = conn.prepareStatement(sql)) {

                stmt.setString(1, artikal.getNaziv());
                stmt.setString(2, artikal.getBarkod());
                stmt.setString(3, artikal.getSifra());

                int rowsAffected = stmt.executeUpdate();
                mainHandler.post(() -> callback.onSuccess(rowsAffected > 0));

            } catch (Exception e) {
                Log.e("updateArtikal()", "Greška:" + e.getMessage());
                mainHandler.post(() -> callback.onError(e));
            }
        });
    }

    /**
     * Rewrites the editable header fields of one document of the server's current year and the
     * current BrojSklad. A document from an earlier year is not matched, and onSuccess then gets
     * false. Broj and GodinaKnj are never changed here.
     */
    public static void updatePrijenosnica(Prijenosnica prijenosnica, DatabaseCallback<Boolean> callback) {
        executorService.execute(() -> {
            String sql = "UPDATE dbo.MPrenos SET ŠifraKom=?,Datum=?,Opis1=?,Opis2=?,Zavrsena=?,ZaEDI=?,Obradio=?" +
                    "WHERE BrojPoduzeca=1 AND Broj=? and Godinaknj=YEAR(GETDATE()) and BrojSklad=?";

            try (Connection conn = getConnection();
                 PreparedStatement stmt = conn.prepareStatement(sql)) {

                stmt.setInt(1, prijenosnica.getŠifraKom());
                // getDatum is passed straight to setDate, so the object has to carry a
                // java.sql.Date.
                stmt.setDate(2, prijenosnica.getDatum());
                stmt.setString(3, prijenosnica.getOpis1());
                stmt.setString(4, prijenosnica.getOpis2());
                stmt.setBoolean(5, prijenosnica.getZavrsena());
                stmt.setBoolean(6, prijenosnica.getZaEDI());
                stmt.setString(7, prijenosnica.getObradio());
                stmt.setInt(8, prijenosnica.getBroj());
                stmt.setInt(9, GlobalVariables.getInstance().getBrojMaloprodaje());


                int rowsAffected = stmt.executeUpdate();
                mainHandler.post(() -> callback.onSuccess(rowsAffected > 0));

            } catch (Exception e) {
                Log.e("updatePrijenosnica()", "Greška:" + e.getMessage());
                mainHandler.post(() -> callback.onError(e));
            }
        });
    }

    /**
     * Marks one document of the current year and BrojSklad as finished by setting Zavrsena to
     * true. Among these methods, only updatePrijenosnica can write false back.
     */
    public static void updatePrijenosnicaZavršena(int broj, DatabaseCallback<Boolean> callback) {
        executorService.execute(() -> {
            String sql = "UPDATE dbo.MPrenos SET Zavrsena=?" +
                    "WHERE BrojPoduzeca=1 AND Broj=? and Godinaknj=YEAR(GETDATE()) and BrojSklad=?";

            try (Connection conn = getConnection();
                 PreparedStatement stmt = conn.prepareStatement(sql)) {

                stmt.setBoolean(1, true);
                stmt.setInt(2, broj);
                stmt.setInt(3, GlobalVariables.getInstance().getBrojMaloprodaje());

                int rowsAffected = stmt.executeUpdate();
                mainHandler.post(() -> callback.onSuccess(rowsAffected > 0));

            } catch (Exception e) {
                Log.e("updatePrijenosnicaZavršena()", "Greška:" + e.getMessage());
                mainHandler.post(() -> callback.onError(e));
            }
        });
    }

    /**
     * Replaces the article code, quantity and operator of one item found by RedniBroj alone, and
     * stamps it with the server time and this device's name. The name is read on the worker thread
     * and cut to 50 characters, matching the nvarchar(50) Uređaj column that izmjenaBaze adds.
     * Apostrophes are doubled only after the cut, so the stored value stays within 50 characters
     * even when the literal is longer.
     */
    public static void updatePrijenosnicaS(PrijenosnicaStavke stavka, Context context, DatabaseCallback<Boolean> callback) {
        executorService.execute(() -> {
            String deviceName = Util.getDeviceName(context);
            if (deviceName.length() > 50) {
                deviceName = deviceName.substring(0, 50);
            }
            // Naziv uređaja ide direktno u SQL literal, pa se apostrofi udvostručuju
            deviceName = deviceName.replace("'", "''");

            // A device name A'B is written into the SQL as 'A''B' and stored as A'B. All other
            // values are bound markers: code, quantity, operator, then RedniBroj.
            String sql = "UPDATE dbo.MPrenosS SET SifraMat=?,Količina=?,Operater=?,DatumVrijeme=GETDATE(),Uređaj='" + deviceName + "' " +
                    "WHERE RedniBroj=?";

            try (Connection conn = getConnection();
                 PreparedStatement stmt = conn.prepareStatement(sql)) {

                stmt.setString(1, stavka.getSifraMat());
                stmt.setDouble(2, stavka.getKoličina());
                stmt.setString(3, stavka.getOperater());
                stmt.setLong(4, stavka.getRedniBroj());

                int rowsAffected = stmt.executeUpdate();
                mainHandler.post(() -> callback.onSuccess(rowsAffected > 0));

            } catch (Exception e) {
                Log.e("updatePrijenosnicaS()", "Greška:" + e.getMessage());
                mainHandler.post(() -> callback.onError(e));
            }
        });
    }

    /**
     * Inserts a minimal article row with only firm 1, code, name and barcode; every other SifMat
     * column takes its default or NULL.
     */
    public static void addArtikal(Artikal artikal, DatabaseCallback<Boolean> callback) {
        executorService.execute(() -> {
            String sql = "INSERT INTO SifMat (BrojPoduzeca,ŠifraMat, NazivMat, BarCode) VALUES (1,?, ?, ?)";

            try (Connection conn = getConnection();
                 PreparedStatement stmt = conn.prepareStatement(sql)) {

                stmt.setString(1, artikal.getSifra());
                stmt.setString(2, artikal.getNaziv());
                stmt.setString(3, artikal.getBarkod());

                int rowsAffected = stmt.executeUpdate();
                mainHandler.post(() -> callback.onSuccess(rowsAffected > 0));

            } catch (Exception e) {
                Log.e("addArtikal()", "Greška:" + e.getMessage());
                mainHandler.post(() -> callback.onError(e));
            }
        });
    }

    /**
     * Finds the first free document number for the current year and BrojSklad, starting from the
     * number already set on prijenosnica, then inserts the header under it. The object is changed
     * in place through setBroj, so after onSuccess the caller can read the number actually used.
     * For example, starting at 5 with 5 and 6 taken and 7 free, the loop probes three times and
     * inserts 7.
     */
    public static void addPrijenosnica(Prijenosnica prijenosnica, DatabaseCallback<Boolean> callback) {
        executorService.execute(() -> {
            boolean prolaz = true;
            // Traži prvi slobodan broj prijenosnice za tekuću godinu i skladište
            while (prolaz) {
                String sql = "SELECT Broj FROM dbo.MPrenos WHERE BrojPoduzeca=1 AND Broj=? and Godinaknj=YEAR(GETDATE()) and BrojSklad=?";

                // Each probe opens and closes its own connection. A failure in any probe posts
                // onError and returns, so no insert is attempted.
                try (Connection conn = getConnection()) {
                    try (PreparedStatement stmt = conn.prepareStatement(sql)) {
                        stmt.setInt(1, prijenosnica.getBroj());
                        stmt.setInt(2, GlobalVariables.getInstance().getBrojMaloprodaje());

                        try (ResultSet rs = stmt.executeQuery()) {
                            if (rs.next()) {
                                int broj = prijenosnica.getBroj() + 1;
                                prijenosnica.setBroj(broj);
                            }
                            else {
                                prolaz = false;
                            }
                        }
                    }

                } catch (Exception e) {
                    Log.e("addPrijenosnica()", "Greška:" + e.getMessage());
                    mainHandler.post(() -> callback.onError(e));
                    return;
                }
            }
            // The insert runs on a new connection, separate from the probes. GodinaKnj is set by
            // the server as YEAR(GETDATE()), not taken from the object.
            String sql = "INSERT INTO dbo.MPrenos (BrojPoduzeca,Broj,GodinaKnj,BrojSklad,ŠifraKom,Datum,Opis1,Opis2,Zavrsena,ZaEDI,Obradio) VALUES (1,?,YEAR(GETDATE()),?,?,?,?,?,?,?,?)";

            try (Connection conn = getConnection();
                 PreparedStatement stmt = conn.prepareStatement(sql)) {

                stmt.setInt(1, prijenosnica.getBroj());
                stmt.setInt(2, GlobalVariables.getInstance().getBrojMaloprodaje());
                stmt.setInt(3, prijenosnica.getŠifraKom());
                stmt.setDate(4, prijenosnica.getDatum());
                stmt.setString(5, prijenosnica.getOpis1());
                stmt.setString(6, prijenosnica.getOpis2());
                stmt.setBoolean(7, prijenosnica.getZavrsena());
                stmt.setBoolean(8, prijenosnica.getZaEDI());
                stmt.setString(9, prijenosnica.getObradio());

                int rowsAffected = stmt.executeUpdate();
                mainHandler.post(() -> callback.onSuccess(rowsAffected > 0));

            } catch (Exception e) {
                Log.e("addPrijenosnica()", "Greška:" + e.getMessage());
                mainHandler.post(() -> callback.onError(e));
            }
        });
    }

    /**
     * Adds an item to a document, stamped with server time and this device's name, cut and quoted
     * as in updatePrijenosnicaS. With sumirajStavke true, an existing row for the same document
     * and article has its quantity raised instead; UPDATE TOP (1) touches just one row even if
     * several share that article, and leaves that row's Operater unchanged. Otherwise a new row is
     * always inserted, so one article can appear on several lines.
     */
    public static void addPrijenosnicaS(PrijenosnicaStavke stavka, Context context,Boolean sumirajStavke,
                                             DatabaseCallback<Boolean> callback) {
        executorService.execute(() -> {
            String deviceName = Util.getDeviceName(context);
            if (deviceName.length() > 50) {
                deviceName = deviceName.substring(0, 50);
            }
            // Naziv uređaja ide direktno u SQL literal, pa se apostrofi udvostručuju
            deviceName = deviceName.replace("'", "''");

            // In the summing form, the IF EXISTS test and the UPDATE or INSERT run as one batch on
            // the server. For example, an existing row with quantity 3 and a scan of 2 ends as 5
            // in that row, not as a second row.
            String sql =
                    sumirajStavke ?
                            "IF EXISTS(SELECT Količina FROM dbo.MPrenosS WHERE BrojPoduzeca=1 AND Broj=? and Godinaknj=YEAR(GETDATE()) and BrojSklad=? AND SifraMat=?) UPDATE TOP (1) dbo.MPrenosS SET Količina=Količina+?,DatumVrijeme=GETDATE(),Uređaj='" + deviceName + "' WHERE  BrojPoduzeca=1 AND Broj=? and Godinaknj=YEAR(GETDATE()) and BrojSklad=? AND SifraMat=? " +
                            "ELSE INSERT INTO dbo.MPrenosS (BrojPoduzeca,Broj,GodinaKnj,BrojSklad,SifraMat,Količina,Operater,DatumVrijeme,Uređaj) " +
                            "VALUES (1,?,YEAR(GETDATE()),?,?,?,?,GETDATE(),'" + deviceName + "')"
                            :
                            "INSERT INTO dbo.MPrenosS (BrojPoduzeca,Broj,GodinaKnj,BrojSklad,SifraMat,Količina,Operater,DatumVrijeme,Uređaj) " +
                                    "VALUES (1,?,YEAR(GETDATE()),?,?,?,?,GETDATE(),'" + deviceName + "')";

            try (Connection conn = getConnection();
                 PreparedStatement stmt = conn.prepareStatement(sql)) {

                // indeksParametra continues across both blocks. In the summing form, markers 1 to
                // 3 feed the EXISTS test (document, BrojSklad, article) and 4 to 7 the UPDATE
                // (quantity, document, BrojSklad, article), and the INSERT takes 8 to 12; in the
                // plain form the INSERT takes 1 to 5. Any reordering of the SQL needs the same
                // reordering here.
                int indeksParametra = 1;
                if (sumirajStavke) {
                    stmt.setInt(indeksParametra++, stavka.getBroj());
                    stmt.setInt(indeksParametra++, GlobalVariables.getInstance().getBrojMaloprodaje());
                    stmt.setString(indeksParametra++, stavka.getSifraMat());
                    stmt.setDouble(indeksParametra++, stavka.getKoličina());
                    stmt.setInt(indeksParametra++, stavka.getBroj());
                    stmt.setInt(indeksParametra++, GlobalVariables.getInstance().getBrojMaloprodaje());
                    stmt.setString(indeksParametra++, stavka.getSifraMat());
                }

                stmt.setInt(indeksParametra++, stavka.getBroj());
                stmt.setInt(indeksParametra++, GlobalVariables.getInstance().getBrojMaloprodaje());
                stmt.setString(indeksParametra++, stavka.getSifraMat());
                stmt.setDouble(indeksParametra++, stavka.getKoličina());
                stmt.setString(indeksParametra++, stavka.getOperater());

                int rowsAffected = stmt.executeUpdate();
                mainHandler.post(() -> callback.onSuccess(rowsAffected > 0));

            } catch (Exception e) {
                Log.e("addPrijenosnicaS()", "Greška:" + e.getMessage());
                mainHandler.post(() -> callback.onError(e));
            }
        });
    }

    /**
     * Checks a login on the calling thread. The result is true only if Operateri has a row whose
     * Ime and Lozinka equal the given strings. The password is compared as passed, whereas
     * registerUser stores passwords through Util.translate. Any exception, including a failed
     * connection, is printed and returned as false, the same result as unknown credentials.
     */
    public static boolean authenticateUser(String username, String password) {
        try (Connection conn = getConnection()) {
            String sql = "SELECT Ime FROM Operateri WHERE Ime=? AND Lozinka=?";
            PreparedStatement stmt = conn.prepareStatement(sql);
            stmt.setString(1, username);
            stmt.setString(2, password);

            ResultSet rs = stmt.executeQuery();
            boolean hasNext = rs.next();

            rs.close();
            stmt.close();

            return hasNext;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Inserts an AndroidOperators row on the calling thread, with BiometricEnabled 0 and the
     * password stored after Util.translate with Util.cDesGreska() rather than as given. Any
     * exception, such as a failed connection or a rejected insert, returns false.
     */
    public static boolean registerUser(String username, String password, String deviceSerial) {
        try (Connection conn = getConnection()) {
            String sql = "INSERT INTO AndroidOperators (OperatorName, Password, DeviceSerial, BiometricEnabled) VALUES (?, ?, ?, 0)";
            PreparedStatement stmt = conn.prepareStatement(sql);
            stmt.setString(1, username);
            stmt.setString(2, Util.translate(password, Util.cDesGreska()));
            stmt.setString(3, deviceSerial);

            int rowsAffected = stmt.executeUpdate();

            stmt.close();

            return rowsAffected > 0;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Posts true when the logged-in operator from GlobalVariables has at least one allowed
     * UPISNOVOG right under either of the two PROGRAM values shown. COUNT(*) always yields exactly
     * one row, so the loop runs once, and a count of 0 falls through to onSuccess(false).
     */
    public static void imaLiPravoRaditiSaPrenosnicama(DatabaseCallback<Boolean> callback) {
        executorService.execute(() -> {
            String sql = "SELECT COUNT(*) AS BrPrava FROM dbo.PRAVA WHERE OPERATER=? AND " +
                    "((PROGRAM='POS.Prijenosnice' and Pravo='UPISNOVOG' AND Dozvoljeno=1) OR " +
                    "(PROGRAM='M.Prijenosnice' and Pravo='UPISNOVOG' AND Dozvoljeno=1))";

            try (Connection conn = getConnection();
                 PreparedStatement stmt = conn.prepareStatement(sql)) {

                stmt.setString(1, GlobalVariables.getInstance().getPrijavljeniOperater());
                try (ResultSet rs = stmt.executeQuery()) {

                    while (rs.next()) {
                        int brPrava = rs.getInt("BrPrava");
                        if (brPrava > 0) {
                            mainHandler.post(() -> callback.onSuccess(true));
                            // return leaves only the lambda, so the false post below is skipped
                            // and just one result is posted.
                            return;
                        }
                    }
                }
                mainHandler.post(() -> callback.onSuccess(false));
            } catch (Exception e) {
                Log.e("imaLiPravoRaditiSaPrenosnicama()", "Greška:" + e.getMessage());
                mainHandler.post(() -> callback.onError(e));
            }
        });
    }

    /**
     * Same counting check, but the right's name is the warehouse number as text, under either
     * PROGRAM value shown; for example, radniSklad 3 is compared as '3'. Both Pravo markers
     * receive that same text.
     */
    public static void imaLiPravoRaditiSaSkladištem(long radniSklad, DatabaseCallback<Boolean> callback) {
        executorService.execute(() -> {
            String sql = "SELECT COUNT(*) AS BrPrava FROM dbo.PRAVA WHERE OPERATER=? AND " +
                    "((PROGRAM='MALOPROBJEKT' and Pravo=? AND Dozvoljeno=1) OR " +
                    "(PROGRAM='SKLADIŠTE' and Pravo=? AND Dozvoljeno=1))";

            try (Connection conn = getConnection();
                 PreparedStatement stmt = conn.prepareStatement(sql)) {

                stmt.setString(1, GlobalVariables.getInstance().getPrijavljeniOperater());
                stmt.setString(2, String.valueOf(radniSklad));
                stmt.setString(3, String.valueOf(radniSklad));

                try (ResultSet rs = stmt.executeQuery()) {

                    while (rs.next()) {
                        int brPrava = rs.getInt("BrPrava");
                        if (brPrava > 0) {
                            mainHandler.post(() -> callback.onSuccess(true));
                            return;
                        }
                    }
                }
                mainHandler.post(() -> callback.onSuccess(false));
            } catch (Exception e) {
                Log.e("imaLiPravoRaditiSaSkladištem()", "Greška:" + e.getMessage());
                mainHandler.post(() -> callback.onError(e));
            }
        });
    }

    /**
     * Pages stock rows for the current year and BrojSklad from a table whose name is built from
     * prefixStanja; a prefix X reads dbo.XStanjeS. A table name cannot be bound, so the prefix is
     * spliced into the text as given and must name an existing table. Unlike getAllArtikli, the
     * barcode filter checks only S.BarCode, so even an empty barcode filter drops articles whose
     * BarCode is NULL.
     */
    public static void getAllStanjeArtikala(int offset, int fetch,String prefixStanja,
                                            String nazivMat, String sifraMat,String barcode,
                                            Boolean sortByNaziv,
                                            DatabaseCallback<List<StanjeArtikla>> callback) {
        executorService.execute(() -> {
            List<StanjeArtikla> stanjeArtikala = new ArrayList<>();

            String orderBy = sortByNaziv ? "NazivMat" : "ŠifraMat";
            String sql ="DECLARE @SQLVersion INT; " +
                    "DECLARE @SQL NVARCHAR(MAX); " +
                    "DECLARE @ParamDef NVARCHAR(MAX); " +
                    "SELECT @SQLVersion = CAST(LEFT(CAST(SERVERPROPERTY('ProductVersion') AS NVARCHAR), " +
                    "CHARINDEX('.', CAST(SERVERPROPERTY('ProductVersion') AS NVARCHAR)) - 1) AS INT); " +
                    // Definiraj parametre koji trebaju biti sigurni
                    "SET @ParamDef = N'@BrojSklad INT, @SifraMat NVARCHAR(100), @NazivMat NVARCHAR(100), @BarCode NVARCHAR(100), @Offset INT, @Fetch INT'; " +
                    "SET @SQL = CASE " +
                    "WHEN @SQLVersion >=11 THEN " +
                    // 2012+ sintaksa - koristi OFFSET/FETCH
                    "N'SELECT M.Količina, M.Cijena, S.NazivMat, M.BrojSklad, M.SifraMat,S.JedMjere " +
                    "FROM dbo." + prefixStanja + "StanjeS AS M " +
                    "INNER JOIN dbo.SIFMAT AS S ON M.SifraMat = S.ŠifraMat AND M.BrojPoduzeca = S.BrojPoduzeca " +
                    "WHERE M.BrojPoduzeca = 1 AND M.GodinaKnj = YEAR(GETDATE()) AND M.BrojSklad = @BrojSklad " +
                    "AND M.SifraMat LIKE @SifraMat AND S.NazivMat LIKE @NazivMat AND S.BarCode LIKE @BarCode " +
                    Util.dajSqlZaOperateraPravSkl("M.",false) +
                    "ORDER BY S." + orderBy + " " +
                    "OFFSET @Offset ROWS FETCH NEXT @Fetch ROWS ONLY' " +
                    "ELSE " +
                    // 2008 i stariji - koristi ROW_NUMBER()
                    "N'WITH CTE AS ( " +
                    "SELECT M.Količina, M.Cijena, S.NazivMat, M.BrojSklad, M.SifraMat,S.JedMjere, ROW_NUMBER() OVER (ORDER BY S." + orderBy + ") AS RowNum " +
                    "FROM dbo." + prefixStanja + "StanjeS AS M " +
                    "INNER JOIN dbo.SIFMAT AS S ON M.SifraMat = S.ŠifraMat AND M.BrojPoduzeca = S.BrojPoduzeca " +
                    "WHERE M.BrojPoduzeca = 1 AND M.GodinaKnj = YEAR(GETDATE()) AND M.BrojSklad = @BrojSklad " +
                    "AND M.SifraMat LIKE @SifraMat AND S.NazivMat LIKE @NazivMat AND S.BarCode LIKE @BarCode " +
                    Util.dajSqlZaOperateraPravSkl("M.",false) +
                    ") " +
                    "SELECT Količina, Cijena, NazivMat, BrojSklad, SifraMat,JedMjere FROM CTE " +
                    "WHERE RowNum BETWEEN @Offset + 1 AND @Offset + @Fetch' " +
                    "END; " +
                    // Sada prosljeđuješ parametre za LIKE i paginaciju
                    "EXEC sp_executesql @SQL, @ParamDef, ?, ?, ?, ?, ?, ?;";

            // Binding follows @ParamDef, not the method signature: BrojSklad, then sifraMat,
            // nazivMat and barcode, then offset and fetch. Swapping two filter values here would
            // filter the wrong columns without any error.
            try (Connection conn = getConnection();
                 PreparedStatement stmt = conn.prepareStatement(sql)) {

                // Postavi parametre
                stmt.setInt(1, GlobalVariables.getInstance().getBrojMaloprodaje());
                stmt.setString(2, "%" + sifraMat + "%");
                stmt.setString(3, "%" + nazivMat + "%");
                stmt.setString(4, "%" + barcode + "%");
                stmt.setInt(5, offset);
                stmt.setInt(6, fetch);

                try (ResultSet rs = stmt.executeQuery()) {
                    while (rs.next()) {
                        StanjeArtikla artikal = new StanjeArtikla(rs.getFloat("Količina"),rs.getFloat("Cijena"),rs.getString("NazivMat"),rs.getInt("BrojSklad"), rs.getString("SifraMat"),rs.getString("JedMjere"));
                        stanjeArtikala.add(artikal);
                    }
                }

                mainHandler.post(() -> callback.onSuccess(stanjeArtikala));

            } catch (Exception e) {
                Log.e("getAllStanjeArtikala()", "Greška:" + e.getMessage());
                mainHandler.post(() -> callback.onError(e));
            }
        });
    }

    /**
     * Sums quantity, and quantity times price, over the same filters as getAllStanjeArtikala but
     * without paging, so the totals cover every matching row, not only the loaded page. For
     * example, rows of 2 at 1.5 and 3 at 4.0 give Količina 5 and Vrijednost 15.0. ISNULL turns a
     * search with no matches into 0 for both.
     */
    public static void getSumuKoličineIVrijednosti(String prefixStanja,String nazivMat, String sifraMat,String barcode, DatabaseCallback<SumResult> callback) {
        executorService.execute(() -> {
            SumResult sumaKolicinaVrijednost = new SumResult();

            // This SQL runs directly rather than through sp_executesql, so it uses plain markers
            // and needs no version switch. Util.dajSqlZaOperateraPravSkl is called with true here,
            // unlike in the paged queries.
            String sql ="SELECT ISNULL(SUM(M.Količina),0) AS Količina,ISNULL(SUM(M.Količina*M.Cijena),0) AS Vrijednost " +
                    "      FROM dbo." + prefixStanja + "StanjeS AS M " +
                    "      INNER JOIN dbo.SIFMAT AS S ON M.SifraMat = S.ŠifraMat " +
                    "                                 AND M.BrojPoduzeca = S.BrojPoduzeca " +
                    "      WHERE M.BrojPoduzeca = 1 AND M.GodinaKnj = YEAR(GETDATE())" +
                    "        AND M.BrojSklad = ? AND M.SifraMat LIKE ? AND S.NazivMat LIKE ? AND S.BarCode LIKE ?" +
                    Util.dajSqlZaOperateraPravSkl("M.",true);

            try (Connection conn = getConnection();
                 PreparedStatement stmt = conn.prepareStatement(sql)) {

                // Postavi parametre
                stmt.setInt(1, GlobalVariables.getInstance().getBrojMaloprodaje());
                stmt.setString(2, "%" + sifraMat + "%");
                stmt.setString(3, "%" + nazivMat + "%");
                stmt.setString(4, "%" + barcode + "%");

                try (ResultSet rs = stmt.executeQuery()) {
                    // An aggregate with no GROUP BY returns one row even when nothing matches, so
                    // both setters run. If the appended filter ever produced several rows, the
                    // last row read would win.
                    while (rs.next()) {
                        sumaKolicinaVrijednost.setSumaKolicine(rs.getDouble("Količina"));
                        sumaKolicinaVrijednost.setSumaVrijednosti(rs.getDouble("Vrijednost"));
                    }
                }

                mainHandler.post(() -> callback.onSuccess(sumaKolicinaVrijednost));

            } catch (Exception e) {
                Log.e("getSumuKoličineIVrijednosti()", "Greška:" + e.getMessage());
                mainHandler.post(() -> callback.onError(e));
            }
        });
    }

    /**
     * Opens a throwaway connection on its own short-lived thread and waits at most five seconds
     * for it; a timeout, an exception or a closed connection all give false. The caller blocks for
     * up to those five seconds. Because the shared executor is not used, queued queries do not
     * delay this check. On timeout, shutdown lets the pending attempt finish in the background
     * rather than interrupting it.
     */
    public static boolean canConnectToDatabase() {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        Future<Boolean> future = executor.submit(() -> {
            // Connects through DriverManager directly rather than getConnection, so the login
            // timeout is whatever was last set process-wide. The five-second wait below still
            // bounds the caller.
            try (Connection conn = DriverManager.getConnection(GlobalVariables.getInstance().getConnString())) {
                return conn != null && !conn.isClosed();
            } catch (Exception ex) {
                return false;
            }
        });

        try {
            // Timeout od 5 sekundi
            return future.get(5, TimeUnit.SECONDS);
        } catch (TimeoutException e) {
            return false;
        } catch (Exception e) {
            return false;
        } finally {
            executor.shutdown();
        }
    }
    /**
     * Runs the connection check and, only when it fails, shows an information dialog naming the
     * server and database from GlobalVariables. The dialog's response is ignored, and the caller
     * decides what to do from the returned value.
     */
    public static boolean daLiJeLiDostupanServerBaza(Context kontekst) {
        boolean daJeKonekcijaUredu=canConnectToDatabase();
        String poruka="Konekcija sa serverom/bazom: "+GlobalVariables.getInstance().getServerName() + "/" + GlobalVariables.getInstance().getDatabaseName() + (daJeKonekcijaUredu ? "uspješna" : " nije moguća") + "!";
        if (!daJeKonekcijaUredu) {
            DialogHelper.showConfirmationDialog(kontekst, "Info",poruka, 2, new DialogHelper.OnDialogResponse() {
                @Override
                public void onResponse(boolean confirmed) {

                }
            });
        }
        return daJeKonekcijaUredu;
    }

    /**
     * Sets BiometricEnabled on every AndroidOperators row with this DeviceSerial, on the calling
     * thread. False means no such row or an exception.
     */
    public static boolean enableBiometric(String deviceSerial, boolean enable) {
        try (Connection conn = getConnection()) {
            String sql = "UPDATE AndroidOperators SET BiometricEnabled = ? WHERE DeviceSerial = ?";
            PreparedStatement stmt = conn.prepareStatement(sql);
            stmt.setBoolean(1, enable);
            stmt.setString(2, deviceSerial);

            int rowsUpdated = stmt.executeUpdate();

            stmt.close();

            return rowsUpdated > 0;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Reads the flag of the first row returned for this DeviceSerial. No row, a NULL flag
     * (getBoolean gives false) or any exception all yield false.
     */
    public static boolean biometricEnabled(String deviceSerial) {
        try (Connection conn = getConnection()) {
            String sql = "SELECT BiometricEnabled FROM AndroidOperators WHERE DeviceSerial=?";
            PreparedStatement stmt = conn.prepareStatement(sql);
            stmt.setString(1, deviceSerial);

            ResultSet rs = stmt.executeQuery();
            boolean enabled = false;
            if (rs.next()) {
                enabled = rs.getBoolean("BiometricEnabled");
            }

            rs.close();
            stmt.close();

            return enabled;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Adds or widens columns on MPrenos and MPrenosS, and adds DatumVrijeme and Uređaj to a set of
     * other item tables. Each ALTER has its own try whose failure is ignored, so a column that
     * already exists on a rerun does not stop the later statements. The method returns true
     * whenever the connection opened, whether or not any single change applied, and false only if
     * the connection or a prepareStatement call failed.
     */
    public static boolean izmjenaBaze() {
        try (Connection conn = getConnection()) {
            // NOT NULL with a DEFAULT constraint lets SQL Server add the column to a table that
            // already has rows, filling those rows with 0.
            PreparedStatement stmt = conn.prepareStatement("ALTER TABLE dbo.MPrenos ADD Zavrsena bit NOT NULL CONSTRAINT DF_MPrenos_Zavrsena DEFAULT 0");
            try {
                stmt.execute();
            } catch (Exception e) {
            }
            stmt = conn.prepareStatement("ALTER TABLE dbo.MPrenos ALTER COLUMN Opis1 nvarchar(250) NULL " +
                    "ALTER TABLE dbo.MPrenos ALTER COLUMN Opis2 nvarchar(250) NULL");
            try {
                stmt.execute();
            } catch (Exception e) {
            }
            stmt = conn.prepareStatement("ALTER TABLE dbo.MPrenosS ADD Rabat money NOT NULL CONSTRAINT DF_MPrenosS_Rabat DEFAULT 0");
            try {
                stmt.execute();
            } catch (Exception e) {
            }
            stmt = conn.prepareStatement("ALTER TABLE dbo.MPrenos ADD Napomena ntext NULL");
            try {
                stmt.execute();
            } catch (Exception e) {
            }
            stmt = conn.prepareStatement("ALTER TABLE dbo.MPrenos " +
                    "ADD Veza nvarchar(100) NULL," +
                    "Status nvarchar(50) NULL," +
                    "ZaEDI bit NULL," +
                    "Obradio nvarchar(10) NULL");
            try {
                stmt.execute();
            } catch (Exception e) {
            }
            // Uređaj is nvarchar(50), which matches the 50-character cut of the device name in
            // updatePrijenosnicaS and addPrijenosnicaS.
            stmt = conn.prepareStatement("ALTER TABLE dbo.MPrenosS " +
                    "ADD DatumVrijeme datetime NULL," +
                    "Uređaj nvarchar(50) NULL");
            try {
                stmt.execute();
            } catch (Exception e) {
            }
            stmt = conn.prepareStatement("ALTER TABLE dbo.RPredrST " +
                    "ADD DatumVrijeme datetime NULL," +
                    "Uređaj nvarchar(50) NULL");
            try {
                stmt.execute();
            } catch (Exception e) {
            }
            stmt = conn.prepareStatement("ALTER TABLE dbo.RNarudzS " +
                    "ADD DatumVrijeme datetime NULL," +
                    "Uređaj nvarchar(50) NULL");
            try {
                stmt.execute();
            } catch (Exception e) {
            }
            stmt = conn.prepareStatement("ALTER TABLE dbo.MPrijemS " +
                    "ADD DatumVrijeme datetime NULL," +
                    "Uređaj nvarchar(50) NULL");
            try {
                stmt.execute();
            } catch (Exception e) {
            }
            stmt = conn.prepareStatement("ALTER TABLE dbo.MOtpremS " +
                    "ADD DatumVrijeme datetime NULL," +
                    "Uređaj nvarchar(50) NULL");
            try {
                stmt.execute();
            } catch (Exception e) {
            }
            stmt = conn.prepareStatement("ALTER TABLE dbo.MOtpremNaknS " +
                    "ADD DatumVrijeme datetime NULL," +
                    "Uređaj nvarchar(50) NULL");
            try {
                stmt.execute();
            } catch (Exception e) {
            }
            stmt = conn.prepareStatement("ALTER TABLE dbo.MOtpremMalopS " +
                    "ADD DatumVrijeme datetime NULL," +
                    "Uređaj nvarchar(50) NULL");
            try {
                stmt.execute();
            } catch (Exception e) {
            }
            stmt = conn.prepareStatement("ALTER TABLE dbo.RPrijemS " +
                    "ADD DatumVrijeme datetime NULL," +
                    "Uređaj nvarchar(50) NULL");
            try {
                stmt.execute();
            } catch (Exception e) {
            }
            stmt = conn.prepareStatement("ALTER TABLE dbo.RPrijemS " +
                    "ADD DatumVrijeme datetime NULL," +
                    "Uređaj nvarchar(50) NULL");
            try {
                stmt.execute();
            } catch (Exception e) {
            }
            stmt = conn.prepareStatement("ALTER TABLE dbo.ROtpremS " +
                    "ADD DatumVrijeme datetime NULL," +
                    "Uređaj nvarchar(50) NULL");
            try {
                stmt.execute();
            } catch (Exception e) {
            }
            stmt = conn.prepareStatement("ALTER TABLE dbo.ROtpremEvidS " +
                    "ADD DatumVrijeme datetime NULL," +
                    "Uređaj nvarchar(50) NULL");
            try {
                stmt.execute();
            } catch (Exception e) {
            }
            stmt.close();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Runs on the calling thread and returns firm 1's name as a one-column cursor. For each Config
     * row read, it also stores the name in GlobalVariables, runs the licence check and calls
     * Util.izmjeniBaze with this build's version code. If the query fails, none of those steps run
     * and an empty cursor comes back. context is used only by those two calls.
     */
    public static Cursor pročitajNazivFirme(Context context) {
        String sql = "SELECT NazivFirme FROM dbo.Config WHERE BrojPoduzeca=1";
        MatrixCursor matrixCursor = new MatrixCursor(
                new String[]{"_id", "NazivFirme"}
        );
        try (Connection conn = getConnection();
             PreparedStatement stmt = conn.prepareStatement(sql)) {

            int i = 0;
            try (ResultSet rs = stmt.executeQuery()) {
                while (rs.next()) {
                    String nazivFirme = rs.getString("NazivFirme");
                    matrixCursor.addRow(new Object[]{i++, nazivFirme});
                    GlobalVariables.getInstance().setImeFirme(rs.getString("NazivFirme"));
                    GlobalVariables.getInstance().provjeriLicencu(context);
                    Util.izmjeniBaze(context,false,BuildConfig.VERSION_CODE);
                }
            }
        } catch (Exception e) {
            Log.e("pročitajNazivFirme", "Greška:" + e.getMessage());
            return matrixCursor;
        }

        return matrixCursor;
    }
}
