-- Dever database: the tables and columns the program's SQL uses.
create table if not exists settings (
	name varchar(200) primary key,
	value text
);
insert into settings (name, value) values ('logLevel', '5'), ('dbVersion', '2024.1'), ('appTitle', 'Dever'), ('entityName', '') on conflict do nothing;
-- droidsms: SMS queued for the gateway phone (status 1 pending, 2 sent, 3 delivered)
create table if not exists droid_sms (
	id serial primary key,
	number varchar(50),
	text text,
	status int default 1,
	dateadded timestamp default now()
);
-- stockmomentanexport: stocks already uploaded, with the time of the uploaded level
create table if not exists stoc_momentan_export (
	id_stock int,
	data timestamp
);
-- invoices, SAGA export
create table if not exists facturi_emise (id serial primary key, id_client int, valoare double precision default 0, serie_factura varchar(20), numar varchar(30), dateadd timestamp, status int default 1, total_tva double precision default 0, total_general double precision default 0, id_agent int, scadenta timestamp, status_factura int, numar_tipizat varchar(50), numar_auto varchar(50), id_societatea_noastra int, detalii_plata varchar(200), customer_specific_headers jsonb, delegat jsonb, plata int default 0, file_id int, efactura_reference varchar(100), efactura_status int default 0);
create table if not exists facturi_emise_items (id serial primary key, id_factura int, id_product int, quantity double precision, sell_price double precision, sell_price_fara_tva double precision, valoare_tva double precision, id_magazie int, produs_factura varchar(200), produs_line_1 varchar(200));
create table if not exists facturi_emise_orders (id_order int, id_factura int);
create table if not exists facturi_emise_plati (id serial primary key, id_facturi_emise_items int, platit double precision);
create table if not exists fisa_plati (id serial primary key, id_factura_emisa int, suma double precision);
create table if not exists documente (id serial primary key, id_factura_emisa int, fiscal int default 1, comanda_type int);
create table if not exists files (id serial primary key, title varchar(200));
create table if not exists countries (id serial primary key, name varchar(50));
create table if not exists clienti_grupuri (id_client int, id_grup int);
-- product catalog, prices, scale export, currencies
create table if not exists categories (id serial primary key, label varchar(200), cod int, analitic varchar(50), analitic_tva varchar(50), status int default 1, last_updated timestamp default now());
create table if not exists subcategories (id serial primary key, id_category int, label varchar(200), color int default 0, status int default 1, cod_departament varchar(50), id_tva int, pret_kg int default 0, comision double precision default 0, nr_ordine int default 0, cod int, id_valuta int, last_updated timestamp default now());
create table if not exists subcategories_ierarchy (id_parent int, id_child int);
create table if not exists products (id serial primary key, label varchar(200), short_label varchar(100), sectie_label varchar(100), liber1 varchar(200), liber2 varchar(200), id_subcategory int, cod int, status int default 1, uz_intern int default 0, export_cantar int default 0, cod_sync varchar(100), cantar_order int, to_print int default 0, cod_bare varchar(50), last_updated timestamp default now());
create table if not exists products_barcodes (id_product int, barcode varchar(50));
create table if not exists product_attribute (id serial primary key, label varchar(100), export_field varchar(100));
create table if not exists mapping_product_attribute (id_product int, id_attribute int, value varchar(200));
create table if not exists product_picture (id_file int, id_product int);
create table if not exists produse_related (id_parent int, id_child int);
create table if not exists produse_garantie (id_parent int, id_child int);
create table if not exists produse_finite (id_product int, id_stock int);
create table if not exists stocks (id serial primary key);
alter table stocks add column if not exists sell_price double precision default 0;
alter table stocks add column if not exists buy_price double precision default 0;
alter table stocks add column if not exists id_valuta int;
create table if not exists valute (id serial primary key, name varchar(50), enabled int default 1, amount double precision default 1);
-- stocks: warehouses, units, stock articles per warehouse, movements, physical counts and inventories
create table if not exists magazii (id serial primary key, nume varchar(100), cod varchar(50), adresa varchar(200), telefon varchar(50), email varchar(100), activ boolean default true, cif varchar(50), oras varchar(100));
create table if not exists unitati (id serial primary key, nume varchar(50));
alter table stocks add column if not exists nume varchar(200);
alter table stocks add column if not exists id_magazie int;
alter table stocks add column if not exists id_unitate int;
alter table stocks add column if not exists id_subcategory int;
alter table stocks add column if not exists id_tip_articol int default 1;
alter table stocks add column if not exists faptic double precision default 0;
create table if not exists miscari_stoc (id serial primary key, id_stock int, data timestamp default now(), cantitate double precision, pret double precision default 0, document varchar(100), id_inventar int);
create table if not exists inventare (id serial primary key, id_magazie int, data timestamp);
create table if not exists inventare_linii (id_inventar int, id_stock int, scriptic double precision, faptic double precision);
-- cash kiosk: clients, cards, account movements, order lines
create table if not exists persoane_fizice (id serial primary key);
alter table persoane_fizice add column if not exists nume varchar(100), add column if not exists prenume varchar(100), add column if not exists parola varchar(300);
create table if not exists clienti (id serial primary key);
alter table clienti add column if not exists idpersfizica int;
create table if not exists promotii_clienti (id serial primary key, id_client int, card varchar(50));
create table if not exists cont_client (id serial primary key, id_client int, valoare double precision, data timestamp default now(), descriere varchar(200), id_order int);
create table if not exists sales (id serial primary key);
alter table sales add column if not exists id_order int, add column if not exists id_product int, add column if not exists quantity double precision, add column if not exists price double precision, add column if not exists data timestamp default now();
create table if not exists orders (id serial primary key);
alter table orders add column if not exists human_orderid int;
create table if not exists products (id serial primary key);
alter table products add column if not exists label varchar(200);
alter table products add column if not exists id_subcategory int;
-- simple stocks: stock sheet per stock and warehouse; recipes using stocks
create table if not exists fisa_stoc (id_stock int, id_magazie int, stoc_initial double precision default 0, intrari double precision default 0, consum double precision default 0, faptic double precision default 0);
create table if not exists retete (id_product int, id_stock int, cantitate double precision);
-- payment types (CardOwner)
create table if not exists tip_plata (
	id serial primary key,
	label varchar(100),
	ecr_mapping varchar(50),
	document_de_plata boolean default false
);
-- livrariordersimport: delivery orders taken into the POS (order lines in sales)
create table if not exists orders (id serial primary key);
alter table orders add column if not exists external_id varchar(200), add column if not exists client_name varchar(200), add column if not exists client_phone varchar(50), add column if not exists client_address varchar(500), add column if not exists observatii varchar(500), add column if not exists data timestamp default now();
create table if not exists sales (id serial primary key);
alter table sales add column if not exists id_order int, add column if not exists id_product int, add column if not exists quantity double precision, add column if not exists price double precision;
-- VAT rates (onlineshopproductsimport gives new subcategories the first one)
create table if not exists tva (id serial primary key);
-- users: users, their groups (group_fo_users, group_receptioneri, group_agenti...), rights and action log
create table if not exists users (id serial primary key, name varchar(100), label varchar(200), code varchar(50), password varchar(100), active int default 1);
create table if not exists user_groups (id serial primary key, name varchar(100));
create table if not exists user_group_members (id_user int references users(id) on delete cascade, id_group int);
create table if not exists user_rights (id_user int references users(id) on delete cascade, code varchar(100), value int);
create table if not exists user_log (id serial primary key, id_user int, date timestamp default now(), operation varchar(500));
insert into user_groups (name) select g from (values ('group_fo_users'), ('group_receptioneri'), ('group_agenti')) v(g) where not exists (select 1 from user_groups where name = g);
-- restaurant tables and their open orders (status 1 = open)
create table if not exists mese (id serial primary key, name varchar(100), locuri int, rezervata int default 0, observatii varchar(200), id_client int);
alter table orders add column if not exists id_masa int, add column if not exists status int default 1;
alter table sales add column if not exists details varchar(200);
-- clients: a client is a natural person (persoane_fizice) or a company (persoane_juridice)
create table if not exists persoane_juridice (id serial primary key, denumire varchar(200));
alter table clienti add column if not exists idpersjuridica int, add column if not exists status int default 1;
alter table documente add column if not exists data timestamp, add column if not exists titlu varchar(200), add column if not exists iesire boolean default true;
alter table miscari_stoc add column if not exists id_factura int;
alter table files add column if not exists path varchar(500), add column if not exists data bytea;
-- contracts / subscriptions: contract types and clients' contracts
create table if not exists contracte_tipuri (id serial primary key, name varchar(100), period int, id_product int, renew int, graced int, sessions int);
create table if not exists contracte (id serial primary key, id_client int, id_tip int, cod varchar(50), status int default 1, activ int default 1, prioritate int default 0, data_expirare timestamp, observatii varchar(200));
alter table clienti add column if not exists idpersjuridica int, add column if not exists status int default 1, add column if not exists adresa varchar(300), add column if not exists oras varchar(100), add column if not exists id_tara int, add column if not exists id_judet int, add column if not exists telefon varchar(50), add column if not exists email varchar(100);
create table if not exists persoane_juridice (id serial primary key);
alter table persoane_juridice add column if not exists denumire varchar(200), add column if not exists cui varchar(30), add column if not exists j varchar(50), add column if not exists banca varchar(100), add column if not exists iban varchar(50), add column if not exists punct_lucru varchar(100);
alter table persoane_fizice add column if not exists cnp varchar(20), add column if not exists id_buletin int, add column if not exists id_pers_juridica int;
create table if not exists buletine (id serial primary key, cnp varchar(20), seria varchar(10), numarul varchar(20), sectia varchar(100));
create table if not exists judete (id serial primary key, nume varchar(100), cod varchar(10));
alter table countries add column if not exists code varchar(2);
create table if not exists adrese_clienti (id serial primary key, id_client int, nume varchar(100), adresa jsonb);
-- erpsapbyrpss / devertop: mapping of local products, categories, stores, invoices to remote codes
create table if not exists product_sync (source varchar(100), resource_type varchar(50), local_id int, remote_code varchar(200), external_unit varchar(50));
alter table tva add column if not exists valoare double precision;
-- lots with their own price; promotions by name
create table if not exists loturi (id serial primary key, id_product int, cod varchar(100), pret double precision);
create table if not exists promotii (id serial primary key, nume varchar(200), automat boolean default false);
-- sales export: closed orders per cash register, line VAT/promo/lot, payments
create table if not exists case_marcat (id serial primary key, cod varchar(50));
alter table orders add column if not exists stop_time timestamp, add column if not exists cod_fiscal varchar(50), add column if not exists id_casa int, add column if not exists sap_exported boolean default false;
alter table sales add column if not exists pret_promo double precision, add column if not exists tva double precision, add column if not exists lot varchar(100), add column if not exists id_promotie int;
create table if not exists plati (id serial primary key, id_order int, id_tip_plata int, valoare double precision);
-- access control: staff/client check-ins and the access events the front office shows
create table if not exists acces_checkin (id serial primary key, id_user int, id_client int, id_contract int, checkin timestamp default now(), checkout timestamp, details varchar(200));
create table if not exists acces_events (id serial primary key, channel varchar(100), payload text, valid_until timestamp, created timestamp default now());
-- client groups
create table if not exists grupuri (id serial primary key, name varchar(100));
-- insidemenu: product availability per role, restaurant areas, their sections and the products/prices in each
create table if not exists produse_roluri (id_product int, rol varchar(50), disponibil boolean);
create table if not exists zone (id serial primary key, nume varchar(100));
create table if not exists sectii (id serial primary key, id_zona int, nume varchar(100));
create table if not exists sectii_produse (id_zona int, id_sectie int, id_product int, pret double precision, weight_modifier double precision default 1, camp varchar(100));
-- stock view: supplier, reorder levels, order type of a movement (1 done, 2 firm order, 3 unconfirmed), sale price history
alter table stocks add column if not exists id_furnizor int;
alter table stocks add column if not exists stoc_minim double precision default 0;
alter table stocks add column if not exists nivel_reaprovizionare double precision default 0;
alter table miscari_stoc add column if not exists comanda_type int default 1;
create table if not exists preturi_istoric (id_stock int, pret double precision, data timestamp);
-- servletsms: SMS received from the gateway batch, handed out by RequestSmsServlet
create table if not exists sms (id serial primary key, message text, number varchar(50), status int default 1);
-- consumption vouchers: header; its lines are stock movements
create table if not exists bonuri_consum (id serial primary key, numar int, serie varchar(20), id_magazie int, data timestamp, id_user int, observatii varchar(100));
alter table miscari_stoc add column if not exists id_bon_consum int;
-- nativeonline: the VAT code the cash register uses
alter table tva add column if not exists casa_marcat varchar(5);
alter table orders add column if not exists id_client int;
-- Ciel import (clients): client code, county, agent, payment term, credit, discount, notifications
alter table clienti add column if not exists cod varchar(50), add column if not exists judet varchar(100), add column if not exists id_agent int, add column if not exists scadenta int, add column if not exists credit double precision, add column if not exists discount double precision, add column if not exists notificari varchar(50);
-- company form: the fields of the company form; VAT payer / VAT at cash-in are the client groups named by the settings the invoices read
alter table clienti add column if not exists telefon_fix varchar(50), add column if not exists fax varchar(50), add column if not exists pagina_web varchar(200);
alter table persoane_juridice add column if not exists alias varchar(200), add column if not exists persoana_contact varchar(200), add column if not exists observatii varchar(500), add column if not exists garantie double precision default 0;
insert into grupuri (name) select g from (values ('Platitor TVA'), ('Aplica TVA la incasare')) v(g) where not exists (select 1 from grupuri where name = g);
insert into settings (name, value) select s, (select min(id) from grupuri where name = g)::text from (values ('pers_juridice_groups_platitor_tva', 'Platitor TVA'), ('pers_juridice_groups_tvaincasare', 'Aplica TVA la incasare')) v(s, g) on conflict do nothing;
-- Ciel import (goods receipts): NIR and the supplier documents that bring goods in
create table if not exists nir (id serial primary key, numar int, activ boolean, id_user int);
create table if not exists intrari_furnizori (id serial primary key, numar varchar(50), serie varchar(20), data timestamp, id_client int, id_nir int, id_agent int, tip_document int, comanda_type int, scadenta timestamp, valoare_initiala double precision, tva_initial double precision, total_initial double precision, valoare double precision, tva double precision, total double precision);
create table if not exists intrari_furnizori_items (id_intrare int, id_product int, id_magazie int, cantitate double precision, pret double precision);
-- devertopimport: imported orders keep operator, protocol flag and payment-document flag; users matched by e-mail
alter table orders add column if not exists id_user int, add column if not exists protocol boolean default false, add column if not exists document_plata boolean default false;
alter table sales add column if not exists id_user int;
alter table users add column if not exists email varchar(100);
-- devertopcatalogsync: global events (products / stock movements) read by the periodic DeverTop pushes
create table if not exists global_events (topic varchar(50), filters text, create_at timestamp default clock_timestamp());
create table if not exists global_events_tracking (topic varchar(50) primary key, last_ts timestamp);
create or replace function global_event_product() returns trigger language plpgsql as $$ begin insert into global_events (topic, filters) values ('PRODUCT', json_build_object('productid', new.id, 'deleted', new.status = 2)::text); return new; end $$;
drop trigger if exists global_event_product on products;
create trigger global_event_product after insert or update on products for each row execute function global_event_product();
create or replace function global_event_stock() returns trigger language plpgsql as $$ begin insert into global_events (topic, filters) values ('STOCK_QUANTITY', json_build_object('stockid', new.id_stock, 'storeid', (select id_magazie from stocks where id = new.id_stock))::text); return new; end $$;
drop trigger if exists global_event_stock on miscari_stoc;
create trigger global_event_stock after insert or update on miscari_stoc for each row execute function global_event_stock();
-- clients: date a client's contact data was last updated (delivery picker shows it)
alter table clienti add column if not exists actualizat timestamp default now();
-- SAGA export: article types (stock type and accounts of a stock/product)
create table if not exists tipuri_articole (id serial primary key, cod varchar(20), tip_stoc varchar(20) default 'NESETAT', cont_debit varchar(20), cont_credit varchar(20));
alter table products add column if not exists id_tip_articol int;
-- client sync import from XML: sync codes of persons and clients, identity card dates, passports
alter table persoane_fizice add column if not exists cod_sync varchar(100), add column if not exists id_pasaport int;
alter table clienti add column if not exists cod_sync varchar(100);
alter table buletine add column if not exists cod_sync varchar(100), add column if not exists data_eliberarii date, add column if not exists data_expirarii date;
create table if not exists pasapoarte (id serial primary key, seria varchar(50), data_eliberarii date, data_expirarii date, tip_act varchar(50), cod_sync varchar(100));
